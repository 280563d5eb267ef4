/*
 * Queries WifiManager through the application context on each call; nothing is cached.
 */
package com.app.common.base.ui.wifi.core

import android.content.Context
import android.net.wifi.WifiManager
import com.xy.wifi.wlkey.app.MRAthoughtApplication

/** The one reader of the current Wi-Fi state. */
object WifiStateHelper {
    @JvmStatic
    fun current(): WifiState {
        val manager = MRAthoughtApplication.context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // UNKNOWN_SSID, which Android reports when disconnected or lacking location access,
        // becomes null.
        val ssid = manager.connectionInfo?.ssid?.takeUnless { it == WifiManager.UNKNOWN_SSID }
        return WifiState(manager.isWifiEnabled, ssid)
    }
}
