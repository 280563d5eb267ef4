package app.lib.core.util.ext

import android.app.Activity
import android.content.Intent
import com.xy.wifi.wlkey.ui.mine.UsageDialogActivity

object Utils {
    /** Opens the usage notice panel (UsageDialogActivity). */
    @JvmStatic
    fun showNotice(activity: Activity) {
        activity.startActivity(Intent(activity, UsageDialogActivity::class.java))
    }
}
