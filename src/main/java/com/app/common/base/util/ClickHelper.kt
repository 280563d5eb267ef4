/*
 * Attaches a plain Kotlin lambda as a view's click action, callable statically.
 */
package com.app.common.base.util

import android.view.View
import com.zennora.tools.base.ext.click

object ClickHelper {
    @JvmStatic
    fun setOnClick(view: View, block: () -> Unit) = view.click { block() }
}
