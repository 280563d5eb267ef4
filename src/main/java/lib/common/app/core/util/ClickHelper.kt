package lib.common.app.core.util

import android.view.View
import com.zennora.tools.base.ext.click

object ClickHelper {
    interface OnClickListener {
        fun onEventClick()
    }

    fun setOnClick(view: View, listener: OnClickListener) = view.click { listener.onEventClick() }
}
