/*
 * Opens OverallFunActivityOne with fun_type 2 once loadInter invokes its callback, mirroring the
 * type-one action.
 */
package com.xy.wifi.wlkey.ui.connect

import com.xy.wifi.wlkey.ui.dialog.ActionDialog
import com.xy.wifi.wlkey.ui.home.OverallFunActivityOne
import com.xy.wifi.wlkey.ui.util.jumpActivity
import com.zennora.tools.base.ext.loadInter

class OpenOverallFunTypeTwoAction(private val owner: NewWiFiFragmentDS) : ActionDialog.OnActionListener {

    override fun onAction() {
        owner.requireActivity().loadInter {
            // The jump sits inside the callback, so it happens only if loadInter calls this block.
            owner.requireActivity().jumpActivity(OverallFunActivityOne::class.java, Pair("fun_type", 2))
        }
    }
}
