/*
 * Handles a click by checking location permissions with request code 3 through the host activity,
 * passing the jump to WiFiListActivity as the callback.
 */
package com.xy.wifi.wlkey.ui.connect

import base.base.core.common.view.ClickUtil
import com.xy.wifi.wlkey.ui.util.jumpActivity
import com.zennora.tools.base.ext.checkPermission
import com.zennora.tools.base.ext.locationPermissions

class OpenWifiListCallback(private val fragment: NewWiFiFragmentDS) : ClickUtil.Callback {
    override fun onClick() {
        fragment.requireActivity().checkPermission(locationPermissions, 3) {
            fragment.requireActivity().jumpActivity(WiFiListActivity::class.java)
        }
    }
}
