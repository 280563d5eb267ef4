package com.appcore.wifi.kit.ui.connect.core

import com.app.common.base.ui.wifi.core.WifiStateHelper

object WifiStateHolder {
    val state: WifiState get() = WifiStateHelper.current()
}
