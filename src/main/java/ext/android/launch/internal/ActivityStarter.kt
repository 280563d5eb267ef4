package ext.android.launch.internal

import android.app.Activity
import android.content.Context
import org.jetbrains.anko.internals.AnkoInternals

/** ToolsFragment's start-activity shape over [AnkoInternals.internalStartActivity]. */
object ActivityStarter {
    fun start(ctx: Context, cls: Class<out Activity>, params: Array<Pair<String, Any?>>) =
        AnkoInternals.internalStartActivity(ctx, cls, params)
}
