/*
 * Routes a view's click extension to a Callback object, callable as a static method.
 */
package base.base.core.common.view

import android.view.View
import com.zennora.tools.base.ext.click

object ClickUtil {
    interface Callback {
        fun onClick()
    }

    @JvmStatic
    fun setClick(view: View, callback: Callback) = view.click { callback.onClick() }
}
