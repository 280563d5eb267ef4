/*
 * Turns wifi-list events into calls on the NewWiFiFragmentDS it wraps. Each event becomes fragment
 * work: permission requests, the no-location panel, adapter updates, the loading state and the
 * wifi-off view. It keeps no state of its own, and it looks views up through the fragment's root
 * view on every call.
 */
package com.xy.wifi.wlkey.ui.connect

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import base.base.core.common.view.ClickUtil
import base.base.core.common.wifi.core.callback.WifiListView
import com.xy.wifi.wlkey.R
import com.xy.wifi.wlkey.ui.connect.wificore.DSWfInfo
import com.zennora.tools.base.ext.checkPermission
import com.zennora.tools.base.ext.locationPermissions

class NewWiFiFragmentView(private val fragment: NewWiFiFragmentDS) : WifiListView {
    override fun onPermissionCheck() {
        fragment.requestPermission()
    }

    override fun showNoLocationView() {
        fragment.isProgress(false)
        // The fragment's views may already be gone
        val root = fragment.view ?: return
        // If the list layout is missing from the root, return early, because the lookups below use
        // non-null types.
        if (root.findViewById<RelativeLayout?>(R.id.ll_wifi_list) == null) return
        root.findViewById<LinearLayout>(R.id.ll_wifi_no_open).visibility =
            View.GONE
        root.findViewById<RelativeLayout>(R.id.ll_wifi_list).visibility =
            View.GONE
        root.findViewById<LinearLayout>(R.id.ll_wifi_no_loca).visibility =
            View.VISIBLE
        // Tapping tv_wifi_loca checks location permissions with request code 3 and passes the jump
        // to location settings as the callback.
        ClickUtil.setClick(
            root.findViewById<TextView>(R.id.tv_wifi_loca),
            object : ClickUtil.Callback {
                override fun onClick() {
                    fragment.requireActivity().checkPermission(locationPermissions, 3) { fragment.openLocationSettings() }
                }
            })
    }

    override fun showWifiList(wifiList: MutableList<DSWfInfo>?) {
        // A null or empty list keeps the adapter's current rows instead of clearing them.
        if (wifiList.isNullOrEmpty()) return
        // The adapter must exist by the time a list arrives, or the !! throws.
        fragment.getWifiAdapter()!!.setNewData(wifiList)
        fragment.getWifiAdapter()!!.notifyDataSetChanged()
        fragment.updateCurrentName(wifiList)
    }

    override fun onLoadingChanged(isLoading: Boolean) {
        // The loading flag is stored before the dialog is shown or hidden.
        fragment.setLoading(isLoading)
        if (isLoading) {
            fragment.showProgressDialog()
        } else {
            fragment.hideLoadingView()
        }
    }

    override fun onWifiOff() = fragment.showNoWifiView()
}
