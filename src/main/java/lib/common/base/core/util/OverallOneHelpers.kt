package lib.common.base.core.util

import android.app.Activity
import android.view.View
import com.zennora.tools.base.ext.click
import lib.common.app.core.util.StatusBarHelper

/** OverallFunActivityOne's back-click shape over [click]. */
object BackHelper {
    interface BackListener { fun onBack() }
    fun setBackListener(view: View, listener: BackListener) = view.click { listener.onBack() }
}

/** OverallFunActivityOne's status-bar shape over [StatusBarHelper]. */
object BarHelper {
    fun setLayout(activity: Activity, titleView: View?) = StatusBarHelper.init(activity, titleView)
    fun setStatusBarMode(activity: Activity, dark: Boolean) = StatusBarHelper.setDarkText(activity, dark)
}
