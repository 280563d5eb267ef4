/*
 * Walks GuideActivity through its states by stamping the guide time keys in SPUtils and cycling
 * pause and resume, so the screen rereads them. Between steps the test checks the open count,
 * which row shows done or highlighted, the intent a row click starts, and that the guide finishes
 * into the main screen once every key is stamped.
 */
package com.xy.wifi.wlkey.ui.guide

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.xy.wifi.wlkey.R
import com.xy.wifi.wlkey.ui.MainActivityMR
import com.xy.wifi.wlkey.ui.home.OverallFunActivityTwo
import com.xy.wifi.wlkey.ui.mine.UsageDialogActivity
import com.zennora.tools.base.util.SPUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GuideActivityTest {

    @Test
    fun rowsFollowTheStampsAndTheGuideEndsOnMain() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Drains every recorded intent; calling it only for its effect clears the queue so the
        // next call sees new starts alone.
        fun started() = generateSequence { app.nextStartedActivity }.toList()
        val controller = Robolectric.buildActivity(GuideActivity::class.java).setup()
        val guide = controller.get()
        fun text(id: Int) = guide.findViewById<TextView>(id).text.toString()
        fun shown(id: Int) = guide.findViewById<View>(id).visibility == View.VISIBLE

        // Fresh install: four open items, row 1 highlighted, the usage notice shown.
        assertEquals("4项", text(R.id.tv_number))
        assertTrue(shown(R.id.tv_fun1_commit) && !shown(R.id.im_fun1_complete))
        // Row 1 has no background while its item is open; the same check after its stamp expects
        // one.
        assertNull(guide.findViewById<View>(R.id.rl_fun1).background)
        assertTrue(shown(R.id.lv_fun1) && !shown(R.id.lv_fun2))
        // The usage notice is started on the first resume.
        assertTrue(started().any { it.component!!.className == UsageDialogActivity::class.java.name })

        // Anti-rub-net done: row 1 shows done, row 2 is highlighted.
        SPUtils.putLong("guide_fcw_time", System.currentTimeMillis())
        // Pause then resume makes the screen recount from the stored stamps.
        controller.pause().resume()
        // The usage notice is not started again on this resume.
        assertTrue(started().none { it.component!!.className == UsageDialogActivity::class.java.name })
        assertEquals("3项", text(R.id.tv_number))
        assertTrue(!shown(R.id.tv_fun1_commit) && shown(R.id.im_fun1_complete))
        assertNotNull(guide.findViewById<View>(R.id.rl_fun1).background)
        assertTrue(shown(R.id.lv_fun2) && !shown(R.id.lv_fun1))

        // Clears earlier intents so the row click below produces the single one expected.
        started()
        guide.findViewById<View>(R.id.rl_fun2).performClick()
        val row = started().single()
        assertEquals(OverallFunActivityTwo::class.java.name, row.component!!.className)
        assertEquals(1, row.getIntExtra("fun_type", 0))
        assertTrue(row.getBooleanExtra("ifFromGuidePage", false))

        // Everything done: the guide leaves for the main screen.
        listOf("zqxh", "fpj", "wifibb").forEach { SPUtils.putLong("guide_${it}_time", System.currentTimeMillis()) }
        controller.pause().resume()
        val main = started().last()
        assertEquals(MainActivityMR::class.java.name, main.component!!.className)
        // Checked as one bit, so other flags on the intent do not matter.
        assertTrue(main.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
        assertTrue(guide.isFinishing)
        controller.pause().stop().destroy()
    }
}
