package appkit.common.util.helper.view

import android.app.Activity
import android.view.View
import com.zennora.tools.base.ext.click
import lib.common.app.core.util.StatusBarHelper

/** WlaqjcActivity's click shape over [click]. */
object ViewHelper {
    interface OnClickListener { fun onClick() }
    fun setClick(view: View, listener: OnClickListener) = view.click { listener.onClick() }
}

/** WlaqjcActivity's status-bar shape over [StatusBarHelper]. */
object LayoutHelper {
    fun setupWaste(activity: Activity, titleView: View?) = StatusBarHelper.init(activity, titleView)
}
