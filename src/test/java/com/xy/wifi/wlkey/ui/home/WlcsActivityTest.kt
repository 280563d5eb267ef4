/*
 * Exercises WlcsActivity's speed run end to end. A tap on tv_commit starts the run,
 * DSSpeedViewModel posts DSSpeedStepInfo steps through LiveData, and the screen either opens
 * FinishActivity with the measured figure or stops. The backend is a StubServer on port 18080,
 * started inside each test that needs it and stopped in tearDown. The network work runs on real
 * threads, so the tests alternate idling the Robolectric main looper with short real sleeps. A
 * last test checks the unit boundaries of DSSizeUtils directly.
 */
package com.xy.wifi.wlkey.ui.home

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import app.core.common.lib.speed.net.size.DSSizeUtils
import backend.StubServer
import com.sun.net.httpserver.HttpServer
import com.xy.wifi.wlkey.R
import com.xy.wifi.wlkey.ui.connect.speed.bean.DSSpeedStepInfo
import com.xy.wifi.wlkey.ui.connect.speed.viewmodel.DSSpeedViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WlcsActivityTest {

    /**
     * Stays null in the test that runs with no server, hence the safe call in tearDown.
     */
    private var server: HttpServer? = null

    @After
    fun tearDown() {
        server?.stop(0)
    }

    /** Taps tv_commit and records every step the view model posts. */
    private fun startRun(activity: WlcsActivity): MutableList<DSSpeedStepInfo> {
        activity.findViewById<TextView>(R.id.tv_commit).performClick()
        val steps = mutableListOf<DSSpeedStepInfo>()
        // observeForever needs no lifecycle owner, so steps are still collected while the looper
        // is only idled by hand.
        ViewModelProviders.of(activity).get(DSSpeedViewModel::class.java)
            .speedTestStepInfoMutableLiveData.observeForever { steps.add(it) }
        return steps
    }

    /** Idles the main looper (real threads do the I/O) until done() or about 10 s have passed. */
    private fun pollUntil(done: () -> Boolean) {
        // The deadline uses wall-clock time, since the looper clock advances only when idled.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            // Each pass moves the looper clock 100 ms and runs the tasks now due, then sleeps
            // briefly so background threads can post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }

    @Test
    fun runAgainstBackendReachesStep6AndOpensFinishWithMeasuredNumber() {
        server = StubServer.start(18080)
        val activity = Robolectric.buildActivity(WlcsActivity::class.java).setup().get()
        val steps = startRun(activity)
        var started: Intent? = null
        pollUntil {
            // nextStartedActivity removes the intent it returns, so it is kept in started as soon
            // as it appears.
            started = shadowOf(activity).nextStartedActivity
            started != null
        }

        // One step 3, four step-5 samples, then one step 6.
        assertEquals(listOf(3, 5, 5, 5, 5, 6), steps.map { it.step })
        assertTrue(steps.all { it.speed > 0 })
        val samples = steps.filter { it.step == 5 }.map { it.speed }
        // Step 6 carries the integer average of the step-5 speeds. For example, samples 100, 200,
        // 300 and 401 sum to 1001, and 1001 / 4 gives 250.
        assertEquals(samples.sum() / samples.size, steps.last().speed)
        val intent = started!!
        assertEquals(FinishActivity::class.java.name, intent.component!!.className)
        assertEquals(3, intent.getIntExtra("from_statu", 0))
        // The number extra comes from the last sample, formatted through formatKbSize and
        // formatDouble, not from the average.
        val shown = DSSizeUtils.formatDouble(DSSizeUtils.formatKbSize(samples.last()).value)
        assertEquals(shown, intent.getStringExtra("number"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun runWithBackendDownEndsAfterFailedProbe() {
        val activity = Robolectric.buildActivity(WlcsActivity::class.java).setup().get()
        val steps = startRun(activity)
        // Waits only for the first step; the next two seconds show that no further step arrives.
        pollUntil { steps.isNotEmpty() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        assertEquals(1, steps.size)
        assertEquals(3, steps[0].step)
        // The failed probe reports a speed of -1, and the speed label stays at its zero text.
        assertEquals(-1L, steps[0].speed)
        assertEquals("0.00Mbps", activity.findViewById<TextView>(R.id.tv_nds).text.toString())
        assertNull(shadowOf(activity).nextStartedActivity)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun backStopsTheRunAndFinishes() {
        server = StubServer.start(18080)
        val activity = Robolectric.buildActivity(WlcsActivity::class.java).setup().get()
        val steps = startRun(activity)
        // One main-thread task at a time, so back comes right after step 3, mid-run.
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 10_000
        while (steps.isEmpty() && System.currentTimeMillis() < end) {
            // runOneTask executes one queued task without moving the clock; when the queue is
            // empty, a short sleep lets network threads post.
            if (looper.isIdle) Thread.sleep(5) else looper.runOneTask()
        }
        // Back is pressed while the run is still in progress.
        activity.onBackPressed()
        // About 3 s of looper time and 300 ms of real time give any pending step or launch the
        // chance to arrive before the checks.
        repeat(15) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(20)
        }

        assertEquals(listOf(3), steps.map { it.step })
        assertTrue(activity.isFinishing)
        // Drains every started intent, because nextStartedActivity hands back one at a time until
        // it returns null.
        val started = generateSequence { shadowOf(activity).nextStartedActivity }.toList()
        assertTrue(started.none { it.component?.className == FinishActivity::class.java.name })
    }

    @Test
    fun sizeUnitsChangeAt1024() {
        // Byte counts on each side of every 1024 step; 5 × 1024⁴ still reports GB, so GB is the
        // largest unit.
        val cases = listOf(
            0L to "B", 1023L to "B", 1024L to "KB", 1024L * 1024 - 1 to "KB",
            1024L * 1024 to "MB", 1024L * 1024 * 1024 - 1 to "MB", 1024L * 1024 * 1024 to "GB",
            5L * 1024 * 1024 * 1024 * 1024 to "GB"
        )
        for ((bytes, unit) in cases) assertEquals("$bytes", unit, DSSizeUtils.formatKbSize(bytes).unit)
        // 1536 bytes is 1.5 KB, shown with two decimals. 5 shl 40 bytes is 5 × 1024 GB, which
        // gives 5120.00.
        assertEquals("1.50", DSSizeUtils.formatDouble(DSSizeUtils.formatKbSize(1536).value))
        assertEquals("1023.00", DSSizeUtils.formatDouble(DSSizeUtils.formatKbSize(1023).value))
        assertEquals("5120.00", DSSizeUtils.formatDouble(DSSizeUtils.formatKbSize(5L shl 40).value))
    }
}
