/*
 * On click, hands loadInter a callback that starts MineActivity with no extras; nothing starts
 * unless loadInter runs that callback.
 */
package com.xy.wifi.wlkey.ui.connect

import com.xy.wifi.wlkey.ui.mine.MineActivity
import app.core.ui.common.action.WlConnectActions
import com.zennora.tools.base.ext.loadInter
import org.jetbrains.anko.internals.AnkoInternals

class OpenMineAction(
    private val fragment: NewWiFiFragmentDS
) : WlConnectActions.Action {

    override fun onClick() {
        fragment.requireActivity()
            .loadInter {
                // requireActivity is read again here, so it throws if the fragment has detached
                // before the callback runs.
                AnkoInternals.internalStartActivity(
                    fragment.requireActivity(),
                    MineActivity::class.java,
                    emptyArray(),
                )
            }
    }
}
