package lib.common.app.core.util

import android.content.Context

object ChannelHelper {
    fun channel(context: Context) = common.module.lib.core.util.ChannelHelper.getChannel(context)
}
