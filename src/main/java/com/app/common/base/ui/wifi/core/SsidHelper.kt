package com.app.common.base.ui.wifi.core

object SsidHelper {
    /** The connected SSID as reported (quoted), "" when none. */
    @JvmStatic
    fun current(): String = WifiStateHelper.current().ssid.orEmpty()
}
