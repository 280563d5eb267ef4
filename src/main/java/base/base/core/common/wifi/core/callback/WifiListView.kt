package base.base.core.common.wifi.core.callback

import com.xy.wifi.wlkey.ui.connect.wificore.DSWfInfo

/** The home tab's Wi-Fi list as WifiScanner.scan reports to it. */
interface WifiListView {
    /** The location permission is missing. */
    fun onPermissionCheck()

    /** The location setting is off. */
    fun showNoLocationView()

    fun showWifiList(wifiList: MutableList<DSWfInfo>?)

    fun onLoadingChanged(isLoading: Boolean)

    fun onWifiOff()
}
