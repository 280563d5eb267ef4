/*
 * On click, hands loadInter a callback that starts OverallFunActivityTwo; the launch happens only
 * if loadInter runs that callback.
 */
package com.xy.wifi.wlkey.ui.connect

import com.xy.wifi.wlkey.ui.home.OverallFunActivityTwo
import app.core.ui.common.action.WlConnectActions
import com.zennora.tools.base.ext.loadInter
import org.jetbrains.anko.internals.AnkoInternals

class OpenOverallTwoAction(
    private val fragment: NewWiFiFragmentDS
) : WlConnectActions.Action {

    override fun onClick() {
        fragment.requireActivity()
            .loadInter {
                // Anko turns each pair into an Intent extra, here Int 1 under "fun_type";
                // requireActivity throws if the fragment detached first.
                AnkoInternals.internalStartActivity(
                    fragment.requireActivity(),
                    OverallFunActivityTwo::class.java,
                    arrayOf("fun_type" to 1),
                )
            }
    }
}
