package com.appcore.wifi.kit.utils

/** Attributes sent with analytics events. */
object EventKeys {
    @JvmStatic
    fun wifiListHand() = mapOf("page" to "wifi_list", "action" to "tap_network")
}
