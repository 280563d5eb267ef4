package com.app.common.base.util

import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.app.common.base.helper.StatusBus
import com.xy.wifi.wlkey.R

object NewWiFiHelper {
    /** Shows the current Wi-Fi name (StatusBus) in the top view while the activity lives. */
    @JvmStatic
    fun bindTopView(activity: FragmentActivity, topView: LinearLayout) {
        StatusBus.name.observe(activity) { topView.findViewById<TextView>(R.id.tv_main_wifi_name).text = it }
    }
}
