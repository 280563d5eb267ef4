/*
 * Sends a named Umeng event with string attributes through the application context that
 * MRAthoughtApplication stores.
 */
package com.appcore.wifi.kit.ui.connect

import com.umeng.analytics.MobclickAgent
import com.xy.wifi.wlkey.app.MRAthoughtApplication

object Analytics {
    @JvmStatic
    fun getInstance() = this

    fun onEvent(eventId: String, attributes: Map<String, String>) =
        MobclickAgent.onEvent(MRAthoughtApplication.context, eventId, attributes)
}
