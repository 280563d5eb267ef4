package app.core.common.lib.helper

import android.util.Log

/** Writes a line to the debug log under the app's tag. */
object Logger {

    @JvmStatic
    fun log(message: String) {
        Log.d("wlkey", message)
    }
}
