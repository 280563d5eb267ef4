package appkit.core.base.util.common

import android.app.Activity
import android.view.View
import com.zennora.tools.base.ext.click
import lib.common.app.core.util.StatusBarHelper

/** ToolsFragment's click shape over [click]. */
object ClickBinder {
    interface OnClickListener { fun onClick() }
    fun bind(view: View, listener: OnClickListener) = view.click { listener.onClick() }
}

/** ToolsFragment's status-bar shape over [StatusBarHelper]: attach pads the title, setBusy picks dark text. */
object Manager {
    fun attach(activity: Activity, titleView: View?) = StatusBarHelper.init(activity, titleView)
    fun setBusy(activity: Activity, dark: Boolean) = StatusBarHelper.setDarkText(activity, dark)
}
