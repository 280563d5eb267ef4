package com.xy.wifi.wlkey.ui.connect.wificore

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Handler
import android.os.Looper
import com.app.common.base.ui.wifi.core.DSWFSwitchListener

/** Turns Wi-Fi on and calls back once WifiManager reports it on (checked every 500 ms for up to 10 s). */
class DSWFSwitchPresenter(context: Context?, private val onSwitched: () -> Unit) {
    constructor(context: Context?, listener: DSWFSwitchListener) : this(context, { listener.onSwitched() })

    private val manager = context?.applicationContext?.getSystemService(Context.WIFI_SERVICE) as? WifiManager
    private val handler = Handler(Looper.getMainLooper())

    init {
        manager?.setWifiEnabled(true)
        waitForOn(20)
    }

    private fun waitForOn(triesLeft: Int) {
        if (manager?.isWifiEnabled == true) onSwitched()
        else if (triesLeft > 0) handler.postDelayed({ waitForOn(triesLeft - 1) }, 500)
    }
}
