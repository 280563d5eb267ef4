/*
 * Shows a short toast through the application context, so callers need no Activity of their own.
 */
package lib.common.app.core.util

import android.widget.Toast
import com.xy.wifi.wlkey.app.MRAthoughtApplication

/** The app's one short toast. */
object ToastUtils {
    @JvmStatic
    fun show(message: String) {
        Toast.makeText(MRAthoughtApplication.context, message, Toast.LENGTH_SHORT).show()
    }
}
