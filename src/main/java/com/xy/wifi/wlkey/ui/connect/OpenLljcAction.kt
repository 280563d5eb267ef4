/*
 * When the dialog action fires, opens LljcActivity from the owner's activity, with the jump
 * deferred until loadInter invokes the callback it receives.
 */
package com.xy.wifi.wlkey.ui.connect

import com.xy.wifi.wlkey.ui.dialog.ActionDialog
import com.xy.wifi.wlkey.ui.home.LljcActivity
import com.xy.wifi.wlkey.ui.util.jumpActivity
import com.zennora.tools.base.ext.loadInter

class OpenLljcAction(private val owner: NewWiFiFragmentDS) : ActionDialog.OnActionListener {

    override fun onAction() {
        owner.requireActivity().loadInter {
            owner.requireActivity().jumpActivity(LljcActivity::class.java)
        }
    }
}
