package com.appcore.wifi.kit.ui.connect.core

/** A Wi-Fi list screen: told of a tracked connect's status, and when Wi-Fi was switched on for it. */
interface ConnectStatusListener {
    fun setStatus(status: String)

    fun onNetworkChanged()
}
