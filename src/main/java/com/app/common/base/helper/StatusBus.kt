package com.app.common.base.helper

import androidx.lifecycle.MutableLiveData

/** The one holder of the current Wi-Fi name; the home top view (rl_main_top) shows it. */
object StatusBus {
    val name = MutableLiveData("未知")

    @JvmStatic
    fun instance() = this

    fun post(ssid: String) {
        name.value = ssid
    }
}
