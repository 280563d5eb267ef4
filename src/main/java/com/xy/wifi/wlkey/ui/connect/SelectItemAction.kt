package com.xy.wifi.wlkey.ui.connect

import app.core.ui.common.action.WlConnectActions
import com.zennora.tools.base.ext.homeScrollJudge

class SelectItemAction(
    private val fragment: NewWiFiFragmentDS
) : WlConnectActions.Action {

    /**
     * Opens the feature the scroll tip names: homeScrollJudge's number goes to onMenuItemClick.
     */
    override fun onClick() {
        fragment.requireActivity()
            .homeScrollJudge { select ->
                fragment.onMenuItemClick(select)
            }
    }
}
