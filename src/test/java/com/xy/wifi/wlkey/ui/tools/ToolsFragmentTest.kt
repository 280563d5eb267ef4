/*
 * Hosts ToolsFragment in a bare FragmentActivity and checks its cards before and after signal
 * boost is stamped as run. Card texts and hot-mark visibility are read straight from the view. A
 * BannerUpdate posted on the default EventBus makes the fragment redraw from the stamps in
 * SPUtils. A card tap starts OverallFunActivityOne with a fun_type extra, and the host is
 * destroyed at the end.
 */
package com.xy.wifi.wlkey.ui.tools

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.xy.wifi.wlkey.R
import com.xy.wifi.wlkey.bean.BannerUpdate
import com.xy.wifi.wlkey.ui.home.OverallFunActivityOne
import com.zennora.tools.base.util.SPUtils
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ToolsFragmentTest {

    @Test
    fun cardsFollowTheThirtyMinuteRuleAndOpenTheirScreens() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val fragment = ToolsFragment()
        // commitNow attaches the fragment at once, so requireView works on the next line.
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val root = fragment.requireView()
        fun text(id: Int) = root.findViewById<TextView>(id).text.toString()
        fun shown(id: Int) = root.findViewById<View>(id).visibility == View.VISIBLE

        // Nothing run yet: every card offers its action; signal boost comes first for the hot mark.
        assertEquals("一键快速提升信号强度", text(R.id.tv_xhzq_tip))
        assertEquals("立即增强", text(R.id.tv_xhzq_commit))
        // Accepts any device count, not a fixed one.
        assertTrue(text(R.id.tv_fcw_tip).matches(Regex("发现了\\d+台不明设备连接")))
        assertEquals("立即检测", text(R.id.tv_wlaqjc_commit))
        // Only the first of the four hot marks is visible.
        assertEquals(listOf(true, false, false, false), listOf(R.id.im_hot1, R.id.im_hot2, R.id.im_hot3, R.id.im_hot4).map(::shown))

        // Signal boost just ran: a result refresh shows it done and moves the hot mark on.
        SPUtils.putLong("guide_zqxh_time", System.currentTimeMillis())
        // The checks right after the post rely on the fragment handling the event before post
        // returns.
        EventBus.getDefault().post(BannerUpdate(0, 1, null))
        assertEquals("已增强信号", text(R.id.tv_xhzq_tip))
        assertEquals("再次增强", text(R.id.tv_xhzq_commit))
        assertEquals(listOf(false, true, false, false), listOf(R.id.im_hot1, R.id.im_hot2, R.id.im_hot3, R.id.im_hot4).map(::shown))

        root.findViewById<View>(R.id.tv_fcw_commit).performClick()
        val next = shadowOf(controller.get()).nextStartedActivity
        assertEquals(OverallFunActivityOne::class.java.name, next.component!!.className)
        // The fcw card passes fun_type 1.
        assertEquals(1, next.getIntExtra("fun_type", 0))
        controller.pause().stop().destroy()
    }
}
