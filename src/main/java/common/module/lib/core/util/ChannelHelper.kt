package common.module.lib.core.util

import android.content.Context
import android.content.pm.PackageManager

/** The distribution channel: the manifest's application meta-data "CHANNEL" ("" when absent). */
object ChannelHelper {
    @JvmStatic
    fun getChannel(context: Context): String = context.packageManager
        .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        .metaData?.getString("CHANNEL") ?: ""
}
