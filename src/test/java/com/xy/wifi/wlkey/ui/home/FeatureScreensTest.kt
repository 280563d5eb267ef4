/*
 * Runs each feature screen to completion and checks the FinishActivity it opens and its status
 * extra, then checks the back key on first install. The Rx computation scheduler is replaced with
 * a TestScheduler before each test, so screen timers advance only when runToEnd moves it; it is
 * reset after each test. runToEnd also idles the main looper, and statusOf reads the from_statu
 * extra from the intent it returns.
 */
package com.xy.wifi.wlkey.ui.home

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.xy.wifi.wlkey.R
import com.xy.wifi.wlkey.ui.guide.GuideActivity
import com.zennora.tools.base.util.ActivityStackManager
import com.zennora.tools.base.util.SPUtils
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class FeatureScreensTest {
    /**
     * JUnit builds a new instance per test, so each test gets its own clock at time zero.
     */
    private val rxClock = TestScheduler()

    @Before
    fun setUp() {
        RxJavaPlugins.setComputationSchedulerHandler { rxClock }
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
    }

    private fun <T : Activity> open(cls: Class<T>, vararg extras: Pair<String, Any>): T {
        val intent = Intent(RuntimeEnvironment.getApplication(), cls)
        // Only Int and Boolean extras are supported; any other type fails the cast.
        extras.forEach { (k, v) -> if (v is Int) intent.putExtra(k, v) else intent.putExtra(k, v as Boolean) }
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** Lets the screen's run finish (Rx clock and main looper) and returns what it opened. */
    private fun runToEnd(activity: Activity): Intent {
        // Five seconds on the Rx clock, then six on the main looper, so timers on either clock
        // complete.
        rxClock.advanceTimeBy(5, TimeUnit.SECONDS)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertTrue(activity.isFinishing)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(FinishActivity::class.java.name, next.component!!.className)
        return next
    }

    private fun statusOf(activity: Activity) = runToEnd(activity).getIntExtra("from_statu", 0)

    @Test
    fun eachFeatureScreenOpensFinishWithItsStatus() {
        // Maps fun_type to the expected status: OverallFunActivityOne 1, 2, 3 give 6, 8, 4;
        // OverallFunActivityTwo 1, 2 give 7, 9.
        mapOf(1 to 6, 2 to 8, 3 to 4).forEach { (type, status) ->
            assertEquals(status, statusOf(open(OverallFunActivityOne::class.java, "fun_type" to type)))
        }
        mapOf(1 to 7, 2 to 9).forEach { (type, status) ->
            assertEquals(status, statusOf(open(OverallFunActivityTwo::class.java, "fun_type" to type)))
        }
        assertEquals(5, statusOf(open(WlaqjcActivity::class.java)))
        assertEquals(1, statusOf(open(LljcActivity::class.java)))

        val speedUp = open(WljsFirstActivity::class.java)
        // The number before % on the tip, taken before the run, must be passed on unchanged as the
        // number extra.
        val percent = Regex("(\\d+)%").find(speedUp.findViewById<TextView>(R.id.tv_tip).text)!!.groupValues[1]
        val result = runToEnd(speedUp)
        assertEquals(2, result.getIntExtra("from_statu", 0))
        assertEquals(percent, result.getStringExtra("number"))
        assertEquals("100%", speedUp.findViewById<TextView>(R.id.tv_speedup).text.toString())
    }

    @Test
    fun backOnFirstInstallOpensTheGuideOnce() {
        val stack = ActivityStackManager.getInstance()
        // Removes any GuideActivity left in the shared stack, so the first back finds no guide
        // open.
        while (true) stack.onActivityDestroyed(stack.getActivity(GuideActivity::class.java) ?: break)
        val app = shadowOf(RuntimeEnvironment.getApplication())

        val first = open(LljcActivity::class.java)
        first.onBackPressed()
        val guideIntent = app.nextStartedActivity
        assertEquals(GuideActivity::class.java.name, guideIntent.component!!.className)
        assertTrue(first.isFinishing)

        // With the guide open, another back does not stack a second one.
        val guide = Robolectric.buildActivity(GuideActivity::class.java, guideIntent).setup()
        // Discards intents from building the guide, so the null check below sees only what the
        // back press started.
        while (app.nextStartedActivity != null) Unit
        val second = open(WlaqjcActivity::class.java)
        second.onBackPressed()
        assertNull(app.nextStartedActivity)
        assertTrue(second.isFinishing)
        guide.destroy()

        // Not a first install: back only closes the screen.
        SPUtils.put("isFirstInstallApp", false)
        val third = open(OverallFunActivityOne::class.java)
        third.onBackPressed()
        assertNull(app.nextStartedActivity)
        assertTrue(third.isFinishing)
    }
}
