package com.appcore.wifi.kit.ui.connect.core

import com.xy.wifi.wlkey.ui.connect.wificore.DSWfInfo

/** What WifiScanner.scan reports, in this order: Wi-Fi on/off, then one of the other three. */
interface WifiListCallback {
    fun onWifiStateChanged(isOn: Boolean)

    /** No location permission, or the location setting is off. */
    fun onNoLocation()

    fun onNeedOpenWifi()

    fun onListLoaded(list: MutableList<DSWfInfo>?)
}
