package com.xy.wifi.wlkey.ui.connect

import app.core.ui.common.action.WlConnectActions
import app.core.ui.common.util.showItemPicker

class SelectItemAction(
    private val fragment: NewWiFiFragmentDS
) : WlConnectActions.Action {

    /**
     * The picker's chosen item is handed back through the fragment's handleItemSelected.
     */
    override fun onClick() {
        fragment.requireActivity()
            .showItemPicker { select ->
                fragment.handleItemSelected(select)
            }
    }
}
