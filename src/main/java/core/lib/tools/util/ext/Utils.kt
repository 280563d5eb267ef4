package core.lib.tools.util.ext

import android.app.Activity
import android.os.Handler
import android.os.Looper

object Utils {
    /** Runs [block] later on the main thread (FinishActivity's deferred button label and countdown). */
    fun postAction(activity: Activity, block: () -> Unit) {
        Handler(Looper.getMainLooper()).post { if (!activity.isFinishing) block() }
    }
}
