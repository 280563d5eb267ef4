package app.core.common.lib.helper

import android.app.Activity
import android.view.View
import lib.common.app.core.util.StatusBarHelper

/** The speed test's name for the one status-bar helper. */
object WasteHelper {

    @JvmStatic
    fun initWaste(activity: Activity, titleView: View?) = StatusBarHelper.init(activity, titleView)
}
