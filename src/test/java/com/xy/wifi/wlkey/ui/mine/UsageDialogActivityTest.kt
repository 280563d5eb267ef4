/*
 * Opens UsageDialogActivity once and checks its window and animation right after setup. The window
 * must sit at the bottom at full width, and the frame animation on iv_usage_anim must already be
 * running, with no looper idling needed.
 */
package com.xy.wifi.wlkey.ui.mine

import android.graphics.drawable.AnimationDrawable
import android.view.Gravity
import android.view.WindowManager
import android.widget.ImageView
import com.xy.wifi.wlkey.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UsageDialogActivityTest {

    @Test
    fun opensAsBottomPanelWithRunningAnimation() {
        val activity = Robolectric.buildActivity(UsageDialogActivity::class.java).setup().get()

        assertEquals(Gravity.BOTTOM, activity.window.attributes.gravity)
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, activity.window.attributes.width)
        val animation = activity.findViewById<ImageView>(R.id.iv_usage_anim).drawable as AnimationDrawable
        assertTrue(animation.isRunning)
    }
}
