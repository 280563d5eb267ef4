package com.appcore.wifi.kit.ui.connect.core

import android.annotation.SuppressLint
import android.content.Context
import android.net.wifi.WifiManager
import androidx.fragment.app.FragmentActivity
import base.base.core.common.wifi.core.callback.WifiListView
import com.app.common.base.ui.wifi.core.SsidHelper
import com.appcore.wifi.kit.ui.connect.LocationUtil
import com.xy.wifi.wlkey.ui.connect.wificore.DSWfInfo
import com.zennora.tools.base.ext.allGranted
import com.zennora.tools.base.ext.locationPermissions

/**
 * The one Wi-Fi scanner. It reports Wi-Fi on/off; when on, either that the location permission or
 * setting is missing, or the scanned networks (one entry per SSID, strongest first, the connected
 * one at the top).
 */
object WifiScanner {
    @SuppressLint("MissingPermission")
    @JvmStatic
    fun scan(activity: FragmentActivity, callback: WifiListCallback) {
        val manager = activity.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        callback.onWifiStateChanged(manager.isWifiEnabled)
        if (!manager.isWifiEnabled) return callback.onNeedOpenWifi()
        if (!allGranted(*locationPermissions) || !LocationUtil.isLocationEnabled()) return callback.onNoLocation()
        manager.startScan()
        val current = SsidHelper.current().replace("\"", "")
        val list = manager.scanResults.orEmpty()
            .filter { !it.SSID.isNullOrEmpty() }
            .sortedByDescending { it.level }
            .distinctBy { it.SSID }
            .map { result -> DSWfInfo(result.SSID, result.capabilities).also { it.isConnected = result.SSID == current } }
            .sortedByDescending { it.isConnected }
        callback.onListLoaded(list.toMutableList())
    }

    /** The same scan reported to the home tab's list view, with loading shown while it runs. */
    @JvmStatic
    fun scan(activity: FragmentActivity, view: WifiListView) {
        view.onLoadingChanged(true)
        scan(activity, object : WifiListCallback {
            override fun onWifiStateChanged(isOn: Boolean) {
                if (!isOn) view.onWifiOff()
            }

            override fun onNoLocation() =
                if (allGranted(*locationPermissions)) view.showNoLocationView() else view.onPermissionCheck()

            override fun onNeedOpenWifi() {}

            override fun onListLoaded(list: MutableList<DSWfInfo>?) = view.showWifiList(list)
        })
        view.onLoadingChanged(false)
    }
}
