/*
 * Cancel only closes the dialog. Confirm builds a DSWFSwitchPresenter on the owner context,
 * passing it a lambda, then closes.
 */
package com.appcore.wifi.kit.ui.connect.core

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.xy.wifi.wlkey.R
import com.xy.wifi.wlkey.ui.connect.wificore.DSWFSwitchPresenter
import com.zennora.tools.base.ext.click

/** Asks to turn Wi-Fi on; once on, a ConnectStatusListener context is told through onNetworkChanged. */
class OpenWifiDialog(private val owner: Context, theme: Int) : Dialog(owner, theme) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_open_wifi)
        findViewById<TextView>(R.id.tv_cancel).click { dismiss() }
        findViewById<TextView>(R.id.tv_sure).click {
            // The owner is cast, not required to be a listener, so a context that doesn't
            // implement ConnectStatusListener gets no notice.
            DSWFSwitchPresenter(owner) { (owner as? ConnectStatusListener)?.onNetworkChanged() }
            dismiss()
        }
    }
}
