package com.xy.wifi.wlkey.ui.connect

import com.xy.wifi.wlkey.ui.dialog.ActionDialog
import com.zennora.tools.base.ext.loadInter

class RunConnectAction(private val owner: NewWiFiFragmentDS) : ActionDialog.OnActionListener {

    override fun onAction() {
        owner.requireActivity().loadInter {
            // Connecting runs as loadInter's callback, after the interstitial-ad step.
            owner.doConnect()
        }
    }
}
