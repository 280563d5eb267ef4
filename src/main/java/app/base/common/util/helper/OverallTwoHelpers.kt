package app.base.common.util.helper

import android.app.Activity
import android.view.View
import com.zennora.tools.base.ext.click
import lib.common.app.core.util.StatusBarHelper

/** OverallFunActivityTwo's back-click shape over [click]. */
object BackNavigator {
    interface OnBackListener { fun onBack() }
    fun bind(view: View, listener: OnBackListener) = view.click { listener.onBack() }
}

/** OverallFunActivityTwo's status-bar shape over [StatusBarHelper]. */
object WasteHelper {
    fun attach(activity: Activity, titleView: View?) = StatusBarHelper.init(activity, titleView)
}
