package com.app.wifi.core.data.local.store

import com.zennora.tools.base.util.SPUtils

/** The one store of the network whose connect failed: its SSID, the password tried, and the flag. */
object WifiErrorHelper {
    const val KEY_SSID = "wifi_error_ssid"
    const val KEY_PASSWORD = "wifi_error_password"
    const val KEY_FAILED = "wifi_error_failed"

    @JvmStatic
    fun instance() = this

    fun setSsid(ssid: String?, password: String?, failed: Boolean) {
        SPUtils.put(KEY_SSID, ssid.orEmpty())
        SPUtils.put(KEY_PASSWORD, password.orEmpty())
        SPUtils.put(KEY_FAILED, failed)
    }
}
