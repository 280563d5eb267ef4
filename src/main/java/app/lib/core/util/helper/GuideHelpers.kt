package app.lib.core.util.helper

import android.app.Activity
import android.view.View
import com.zennora.tools.base.ext.click
import lib.common.app.core.util.StatusBarHelper

/** GuideActivity's click shape over [click]. */
object ClickHelper {
    interface OnClickListener { fun onClick() }
    fun setOnClick(view: View, listener: OnClickListener) = view.click { listener.onClick() }
}

/** GuideActivity's status-bar shape over [StatusBarHelper]. */
object TopInfoHelper {
    fun bind(activity: Activity, titleView: View?) = StatusBarHelper.init(activity, titleView)
}
