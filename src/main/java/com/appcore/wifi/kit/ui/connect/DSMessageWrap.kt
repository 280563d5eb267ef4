package com.appcore.wifi.kit.ui.connect

/** An EventBus message named by its action. */
class DSMessageWrap(val action: String)
