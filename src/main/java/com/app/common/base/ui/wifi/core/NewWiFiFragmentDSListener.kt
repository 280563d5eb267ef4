package com.app.common.base.ui.wifi.core

/** Told when a tracked connect succeeds or drops. */
interface NewWiFiFragmentDSListener {
    fun updateStatus(status: String)
}
