/*
 * Opens OverallFunActivityOne with the pair fun_type to 3, but only once loadInter runs the
 * callback it is given.
 */
package com.xy.wifi.wlkey.ui.connect

import com.xy.wifi.wlkey.ui.dialog.ActionDialog
import com.xy.wifi.wlkey.ui.home.OverallFunActivityOne
import com.xy.wifi.wlkey.ui.util.jumpActivity
import com.zennora.tools.base.ext.loadInter

class OpenOverallFunAction(private val owner: NewWiFiFragmentDS) : ActionDialog.OnActionListener {

    override fun onAction() {
        owner.requireActivity().loadInter {
            // Only the fun_type value, 3 here, differs from the type-one and type-two actions.
            owner.requireActivity().jumpActivity(OverallFunActivityOne::class.java, Pair("fun_type", 3))
        }
    }
}
