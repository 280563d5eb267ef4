// Stand-in for the Umeng analytics SDK: no events leave the device; once started (after the user's
// consent) each event is written to the log.
package com.umeng.analytics

import android.content.Context
import android.util.Log

object MobclickAgent {
    private var started = false

    @JvmStatic
    fun init(context: Context) {
        started = true
    }

    @JvmStatic
    @JvmOverloads
    fun onEvent(context: Context, eventId: String, attributes: Map<String, String>? = null) {
        if (started) Log.i("MobclickAgent", "$eventId ${attributes ?: ""}")
    }
}
