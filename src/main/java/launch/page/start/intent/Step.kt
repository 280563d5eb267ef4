package launch.page.start.intent

import android.app.Activity
import android.content.Context
import org.jetbrains.anko.internals.AnkoInternals

/** OverallFunActivityTwo's start-activity shape over [AnkoInternals.internalStartActivity]. */
object Step {
    fun start(ctx: Context, cls: Class<out Activity>, vararg params: Pair<String, Any?>) =
        AnkoInternals.internalStartActivity(ctx, cls, params)
}
