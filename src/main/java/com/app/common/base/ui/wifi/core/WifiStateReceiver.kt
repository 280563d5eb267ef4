/*
 * Each listener maps to its own BroadcastReceiver in a static HashMap, and the map check makes
 * repeat calls no-ops, even with another context. When the context is a LifecycleOwner, its
 * ON_DESTROY drops the map entry and unregisters the receiver from that same context.
 */
package com.app.common.base.ui.wifi.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Tells a listener of every Wi-Fi on/off or network change. A listener is registered once; when ctx
 * is an activity the registration ends with it.
 */
object WifiStateReceiver {
    private val receivers = HashMap<WifiStateListener, BroadcastReceiver>()

    @JvmStatic
    fun register(ctx: Context, listener: WifiStateListener) {
        if (receivers.containsKey(listener)) return
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) = listener.onChanged()
        }
        receivers[listener] = receiver
        // WIFI_STATE_CHANGED_ACTION covers on/off; NETWORK_STATE_CHANGED_ACTION covers connecting
        // and disconnecting.
        val filter = IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION)
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
        ctx.registerReceiver(receiver, filter)
        (ctx as? LifecycleOwner)?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                // Dropping the entry lets the same listener register again later.
                receivers.remove(listener)
                ctx.unregisterReceiver(receiver)
            }
        })
    }
}
