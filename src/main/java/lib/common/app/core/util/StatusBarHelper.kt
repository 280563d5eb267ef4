package lib.common.app.core.util

import android.app.Activity
import android.graphics.Color
import android.view.View

/** Draws the screen under a transparent status bar: the title view is padded by the bar's height. */
object StatusBarHelper {

    @JvmStatic
    fun init(activity: Activity, titleView: View?) {
        activity.window.statusBarColor = Color.TRANSPARENT
        activity.window.decorView.systemUiVisibility =
            activity.window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        titleView ?: return
        val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        val height = if (id > 0) activity.resources.getDimensionPixelSize(id) else 0
        titleView.setPadding(titleView.paddingLeft, titleView.paddingTop + height, titleView.paddingRight, titleView.paddingBottom)
    }

    /** Dark status-bar text and icons for a light title, light ones otherwise. */
    @JvmStatic
    fun setDarkText(activity: Activity, dark: Boolean) {
        val decor = activity.window.decorView
        decor.systemUiVisibility = if (dark) {
            decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }
}
