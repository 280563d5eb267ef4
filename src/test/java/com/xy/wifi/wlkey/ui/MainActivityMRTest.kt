/*
 * Checks MainActivityMR's two bottom tabs and its back key under Robolectric. A tab is switched by
 * clicking its container and draining the main looper; the tests then read fragment hidden state
 * and the tab text colours. One test recreates the activity to check that restored fragments are
 * reused rather than added twice, and one checks the double-back exit.
 */
package com.xy.wifi.wlkey.ui

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.xy.wifi.wlkey.R
import com.xy.wifi.wlkey.ui.connect.NewWiFiFragmentDS
import com.zennora.tools.base.util.SPUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityMRTest {

    /**
     * setup() runs create, start and resume, so the home fragment is already committed when this
     * returns.
     */
    private fun launch() = Robolectric.buildActivity(MainActivityMR::class.java).setup().get()

    private fun tap(activity: MainActivityMR, id: Int) {
        activity.findViewById<View>(id).performClick()
        // Runs the fragment transactions posted by the click before anything is asserted.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun tabsShowOneFragmentAtATime() {
        val activity = launch()
        val home = activity.supportFragmentManager.findFragmentByTag("homeFragment")!!
        assertTrue(home.isAdded && !home.isHidden)
        // The stored default is true, so false here means launching the main screen cleared the
        // first-install flag.
        assertFalse(SPUtils.get("isFirstInstallApp", true))
        val selected = activity.getColor(R.color.tab_selected)
        val normal = activity.getColor(R.color.tab_normal)

        tap(activity, R.id.ll_two)
        val tools = activity.toolsFragment!!
        assertTrue(tools.isAdded && !tools.isHidden && home.isHidden)
        assertEquals(selected, activity.findViewById<TextView>(R.id.tv_two).currentTextColor)
        assertEquals(normal, activity.findViewById<TextView>(R.id.tv_one).currentTextColor)

        tap(activity, R.id.ll_one)
        assertTrue(!home.isHidden && tools.isHidden)
        assertEquals(selected, activity.findViewById<TextView>(R.id.tv_one).currentTextColor)

        tap(activity, R.id.ll_two)
        // Identity check: returning to tab two shows the same fragment again instead of adding a
        // new one.
        assertTrue(activity.toolsFragment === tools && !tools.isHidden && home.isHidden)
    }

    @Test
    fun recreatedScreenTakesBackItsTabs() {
        val controller = Robolectric.buildActivity(MainActivityMR::class.java).setup()
        tap(controller.get(), R.id.ll_two)
        // recreate() rebuilds the activity from saved state; exactly one NewWiFiFragmentDS
        // afterwards shows the home fragment was restored and not added a second time.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val activity = controller.get()
        val fragments = activity.supportFragmentManager.fragments
        assertEquals(1, fragments.count { it is NewWiFiFragmentDS })
        val home = activity.homeFragment!!
        val tools = activity.toolsFragment!!
        assertTrue(fragments.contains(home) && fragments.contains(tools))
        assertTrue(home.isHidden && !tools.isHidden)
        // The selected colour on tab two shows the restored screen also restores which tab was
        // active.
        assertEquals(activity.getColor(R.color.tab_selected), activity.findViewById<TextView>(R.id.tv_two).currentTextColor)

        tap(activity, R.id.ll_one)
        assertTrue(!home.isHidden && tools.isHidden)
    }

    @Test
    fun backOnceShowsToastTwiceWithin2sExits() {
        val activity = launch()
        // The first back only shows the toast; the second one finishes the activity, and a toast
        // count of 1 shows it adds no second toast.
        activity.onBackPressed()
        assertEquals("请再按一次退出程序", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
        assertEquals(1, ShadowToast.shownToastCount())
    }
}
