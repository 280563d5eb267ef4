package lib.common.app.core.util

import com.zennora.tools.base.util.ActivityStackManager

/** Exits the app: dismiss() finishes every open activity. */
object LoadingHelper {
    fun getInstance() = this

    fun dismiss() = ActivityStackManager.getInstance().finishAll()
}
