package com.appcore.wifi.kit.common

import com.app.common.base.helper.StatusBus

object SsidReporter {
    @JvmStatic
    fun getInstance() = this

    fun setSsid(ssid: String) = StatusBus.instance().post(ssid)
}
