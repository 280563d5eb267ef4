package com.xy.wifi.wlkey.ui.connect

import com.xy.wifi.wlkey.ui.dialog.ActionDialog
import com.xy.wifi.wlkey.ui.util.showDialog

class RunConnectAction(private val owner: NewWiFiFragmentDS) : ActionDialog.OnActionListener {

    override fun onAction() {
        (owner.requireActivity()).showDialog {
            // Connecting is handed to showDialog as its callback instead of running directly.
            owner.doConnect()
        }
    }
}
