package com.appcore.network.wifi.connect.core.helper

import android.annotation.SuppressLint
import android.content.Context
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import com.xy.wifi.wlkey.app.MRAthoughtApplication

/** Joins a network through WifiManager (targetSdk 28 keeps addNetwork and enableNetwork working). */
object WifiConnector {
    @JvmStatic
    fun getHelper() = this

    /**
     * With a password a new WPA configuration is added; without one a saved configuration of the
     * SSID is used, else an open one is added. Returns whether the network was enabled.
     */
    @SuppressLint("MissingPermission")
    fun connect(ssid: String?, password: String?): Boolean {
        if (ssid.isNullOrEmpty()) return false
        val manager = MRAthoughtApplication.context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val saved = manager.configuredNetworks?.firstOrNull { it.SSID?.replace("\"", "") == ssid }
        val id = if (password.isNullOrEmpty() && saved != null) saved.networkId else {
            val config = WifiConfiguration()
            config.SSID = "\"" + ssid + "\""
            if (password.isNullOrEmpty()) {
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
            } else {
                config.preSharedKey = "\"" + password + "\""
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK)
            }
            manager.addNetwork(config)
        }
        return id != -1 && manager.enableNetwork(id, true)
    }
}
