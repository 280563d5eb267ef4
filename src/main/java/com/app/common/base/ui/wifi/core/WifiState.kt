package com.app.common.base.ui.wifi.core

/** Wi-Fi on/off and the connected SSID as WifiManager reports it (quoted), null when none. */
class WifiState(val enabled: Boolean, val ssid: String?)
