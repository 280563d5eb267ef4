/*
 * On click, hands loadInter a callback that starts WlcsActivity with no extras; nothing starts
 * unless loadInter runs that callback.
 */
package com.xy.wifi.wlkey.ui.connect

import com.xy.wifi.wlkey.ui.home.WlcsActivity
import app.core.ui.common.action.WlConnectActions
import com.zennora.tools.base.ext.loadInter
import org.jetbrains.anko.internals.AnkoInternals

class OpenWlcsAction(
    private val fragment: NewWiFiFragmentDS
) : WlConnectActions.Action {

    override fun onClick() {
        fragment.requireActivity()
            .loadInter {
                // requireActivity is read again inside the callback, so it throws if the fragment
                // has detached by then.
                AnkoInternals.internalStartActivity(
                    fragment.requireActivity(),
                    WlcsActivity::class.java,
                    emptyArray(),
                )
            }
    }
}
