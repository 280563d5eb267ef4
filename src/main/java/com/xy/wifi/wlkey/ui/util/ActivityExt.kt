/*
 * Starts cls with each pair added as an intent extra.
 */
package com.xy.wifi.wlkey.ui.util

import android.app.Activity
import org.jetbrains.anko.internals.AnkoInternals

fun Activity.jumpActivity(cls: Class<out Activity>, vararg params: Pair<String, Any?>) =
    AnkoInternals.internalStartActivity(this, cls, params)
