/*
 * Drives FinishActivity under Robolectric with a from_statu extra and checks its texts and its
 * timed hand-off to the next tool. Both tests share the guide_lljc_time stamp in SPUtils: the
 * first open writes it and the second open reads it. open sets up a fresh screen on each call. The
 * countdown test moves the main looper's clock by hand to watch the button label count down and
 * the next screen start.
 */
package com.xy.wifi.wlkey.ui.home

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.xy.wifi.wlkey.R
import com.zennora.tools.base.util.SPUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FinishActivityTest {

    /**
     * Creates, starts and resumes a new FinishActivity with status in the from_statu extra; both
     * tests pass 1.
     */
    private fun open(status: Int) = Robolectric.buildActivity(
        FinishActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), FinishActivity::class.java).putExtra("from_statu", status)
    ).setup().get()

    /**
     * Reads a TextView's current text by id, as a String.
     */
    private fun FinishActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun resultTextsFollowTheThirtyMinuteStamp() {
        // Never run: the figure is shown and the 30-minute window starts now.
        val stale = open(1)
        assertEquals("流量检测完成", stale.text(R.id.tv_common_title))
        assertTrue(stale.text(R.id.tv_text).matches(Regex("可节省\\d+MB流量")))
        // The first open must have written the guide_lljc_time stamp close to now; 60 s leaves
        // room for a slow run.
        assertTrue(System.currentTimeMillis() - SPUtils.getLong("guide_lljc_time") < 60_000)

        // Within the window: the already-enabled state.
        val recent = open(1)
        assertEquals("流量监控已开启", recent.text(R.id.tv_text))
        assertEquals("实时检测异常流量消耗", recent.text(R.id.tv_text1))
    }

    @Test
    fun countdownOpensTheFollowUpTool() {
        // After the flow check, the next stale tool in finishPageGuide's order is acceleration.
        val activity = open(1)
        // Runs the tasks already queued on the main looper without moving the clock, so the
        // follow-up card is filled in before its title is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("网络加速", activity.text(R.id.tv_title))
        val label = Regex("立即加速\\((\\d)S\\)")
        // Captures the single digit in the button label, so the later check holds whatever the
        // count starts at.
        val first = label.find(activity.text(R.id.tv_commit))!!.groupValues[1].toInt()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Two seconds of looper time must take exactly two off the count, and no screen may have
        // started yet.
        assertEquals(first - 2, label.find(activity.text(R.id.tv_commit))!!.groupValues[1].toInt())
        assertTrue(shadowOf(activity).nextStartedActivity == null)

        // Five more seconds of looper time must be enough for the countdown to open the
        // acceleration screen and finish this one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(WljsFirstActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }
}
