package app.lib.core.util.ext

import android.app.Activity
import com.xy.wifi.wlkey.ui.mine.UsageDialogActivity
import org.jetbrains.anko.startActivity

object Utils {
    /** Opens the usage notice panel (UsageDialogActivity). */
    fun showNotice(activity: Activity) = activity.startActivity<UsageDialogActivity>()
}
