package app.core.common.lib.helper

import android.os.SystemClock
import android.view.View
import com.zennora.tools.base.ext.click

/** Click listeners that ignore a second tap arriving within [MIN_INTERVAL_MS] of the last accepted one. */
object ClickHelper {

    private const val MIN_INTERVAL_MS = 500L

    interface OnClickCallback {
        fun onClick()
    }

    @JvmStatic
    fun bindClickNoDouble(view: View, callback: OnClickCallback) {
        var lastAccepted: Long? = null
        view.click {
            val now = SystemClock.elapsedRealtime()
            val last = lastAccepted
            if (last == null || now - last >= MIN_INTERVAL_MS) {
                lastAccepted = now
                callback.onClick()
            }
        }
    }
}
