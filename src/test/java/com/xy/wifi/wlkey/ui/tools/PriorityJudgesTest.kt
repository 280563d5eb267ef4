/*
 * Calls each guide judge in com.zennora.tools.base.ext on a bare FragmentActivity and records the
 * number it reports. Features are marked as recently run by writing guide_<key>_time stamps to
 * SPUtils. Stamps pile up across the four checks, so each expected list depends on every stamp
 * written before it.
 */
package com.xy.wifi.wlkey.ui.tools

import androidx.fragment.app.FragmentActivity
import com.zennora.tools.base.ext.finishPageGuide
import com.zennora.tools.base.ext.firstInstallGuidePriorityJudge
import com.zennora.tools.base.ext.firstInstallGuideStateJudge
import com.zennora.tools.base.ext.firstInstallNoGuideNumber
import com.zennora.tools.base.ext.homeScrollJudge
import com.zennora.tools.base.ext.toolsPriorityJudge
import com.zennora.tools.base.util.SPUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PriorityJudgesTest {

    @Test
    fun judgesNameTheFirstStaleFeatureInTheirOwnOrder() {
        val a = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Runs a judge and returns the value it called back with, or -1 if it never called back.
        // The judge must call back before returning.
        fun pick(judge: ((Int) -> Unit) -> Unit): Int { var n = -1; judge { n = it }; return n }
        // firstInstallNoGuideNumber returns its value directly instead of through a callback.
        fun picks() = listOf(
            pick { a.homeScrollJudge(it) }, pick { a.finishPageGuide(isClickNumBlock = it) },
            pick { a.finishPageGuide(true, 1, it) }, pick { a.toolsPriorityJudge(it) },
            pick { a.firstInstallGuidePriorityJudge(it) }, a.firstInstallNoGuideNumber(),
            pick { a.firstInstallGuideStateJudge(1, it) },
        )
        // Writes the current time as the stamp for each key.
        fun stamp(vararg keys: String) = keys.forEach { SPUtils.putLong("guide_${it}_time", System.currentTimeMillis()) }

        assertEquals(listOf(1, 1, 2, 1, 1, 4, 0), picks())
        stamp("lljc", "zqxh")
        assertEquals(listOf(3, 2, 2, 2, 1, 3, 0), picks())
        stamp("fcw", "wljs")
        assertEquals(listOf(5, 3, 3, 3, 3, 2, 1), picks())
        stamp("wifibb", "wlcs", "wlzd", "wlaqjc", "fpj")
        assertEquals(listOf(0, 0, 0, 0, 0, 0, 1), picks())
    }
}
