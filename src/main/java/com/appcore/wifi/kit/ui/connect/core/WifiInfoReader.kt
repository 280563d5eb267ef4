package com.appcore.wifi.kit.ui.connect.core

import com.app.common.base.ui.wifi.core.SsidHelper

object WifiInfoReader {
    @JvmStatic
    fun getSsid() = SsidHelper.current()
}
