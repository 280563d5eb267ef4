package com.app.common.base.ui.wifi.core

/** Told when DSWFSwitchPresenter has turned Wi-Fi on. */
abstract class DSWFSwitchListener {
    abstract fun onSwitched()
}
