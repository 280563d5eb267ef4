package helper.common.common.core

import android.app.Activity
import android.content.Context
import org.jetbrains.anko.internals.AnkoInternals

object IntentUtil {
    @JvmStatic
    fun startActivity(context: Context, cls: Class<out Activity>) = AnkoInternals.internalStartActivity(context, cls, emptyArray())
}
