/*
 * The callback WifiStateReceiver invokes for each Wi-Fi on/off or network-change broadcast.
 */
package com.app.common.base.ui.wifi.core

interface WifiStateListener {
    fun onChanged()
}
