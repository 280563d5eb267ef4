/*
 * Opens OverallFunActivityOne with fun_type 1 when the dialog action fires, inside the callback
 * passed to loadInter.
 */
package com.xy.wifi.wlkey.ui.connect

import com.xy.wifi.wlkey.ui.dialog.ActionDialog
import com.xy.wifi.wlkey.ui.home.OverallFunActivityOne
import com.xy.wifi.wlkey.ui.util.jumpActivity
import com.zennora.tools.base.ext.loadInter

class OpenOverallFunTypeOneAction(private val owner: NewWiFiFragmentDS) : ActionDialog.OnActionListener {

    override fun onAction() {
        owner.requireActivity().loadInter {
            // requireActivity is called again here, so the activity is fetched when the callback
            // runs, not when the action fires.
            owner.requireActivity().jumpActivity(OverallFunActivityOne::class.java, Pair("fun_type", 1))
        }
    }
}
