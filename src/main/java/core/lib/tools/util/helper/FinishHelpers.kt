package core.lib.tools.util.helper

import android.app.Activity
import android.view.View
import com.zennora.tools.base.ext.click
import lib.common.app.core.util.StatusBarHelper

/** FinishActivity's click shape over [click]. */
object ClickUtils {
    interface ClickListener { fun onClick() }
    fun setClickListener(view: View, listener: ClickListener) = view.click { listener.onClick() }
}

/** FinishActivity's status-bar shape over [StatusBarHelper]. */
object BarHelper {
    fun setupTitle(activity: Activity, titleView: View?) = StatusBarHelper.init(activity, titleView)
    fun setupStatus(activity: Activity, dark: Boolean) = StatusBarHelper.setDarkText(activity, dark)
}
