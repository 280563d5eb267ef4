package com.appcore.wifi.kit.utils

import android.app.Activity
import android.view.View
import lib.common.app.core.util.StatusBarHelper

object TitleBar {
    @JvmStatic
    fun setup(activity: Activity, titleView: View?) = StatusBarHelper.init(activity, titleView)
}
