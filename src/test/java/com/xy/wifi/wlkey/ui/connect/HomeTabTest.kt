/*
 * Exercises the home tab fragment NewWiFiFragmentDS inside MainActivityMR: its entry buttons, the
 * scanned network list, the connect dialog chain, Wi-Fi off handling, the feature tips and the
 * scroll tip. Each test first sets the Wi-Fi surroundings through WifiFixture, then launch()
 * builds the activity, finds the fragment by its tag and empties the started-activity queue. Views
 * are read from the fragment's own view, and stored time stamps are reread through a BannerUpdate
 * post on EventBus or a direct call to updateScrollInfoByState.
 */
package com.xy.wifi.wlkey.ui.connect

import android.app.Activity
import android.content.Intent
import android.net.wifi.WifiManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.wifi.key.module.ui.connect.dialog.WifiSettingsDialog
import app.wifi.key.module.ui.connect.dialog.WifiConnectDialog
import app.wifi.key.module.ui.connect.dialog.WifiNameDialog
import com.app.wifi.core.data.local.store.WifiErrorHelper
import com.xy.wifi.wlkey.R
import com.xy.wifi.wlkey.bean.BannerUpdate
import com.xy.wifi.wlkey.ui.MainActivityMR
import com.xy.wifi.wlkey.ui.connect.WifiFixture.assertStarted
import com.xy.wifi.wlkey.ui.connect.WifiFixture.idle
import com.xy.wifi.wlkey.ui.connect.WifiFixture.tap
import com.xy.wifi.wlkey.ui.home.LljcActivity
import com.xy.wifi.wlkey.ui.home.OverallFunActivityOne
import com.xy.wifi.wlkey.ui.home.OverallFunActivityTwo
import com.xy.wifi.wlkey.ui.home.WlcsActivity
import com.xy.wifi.wlkey.ui.home.WljsFirstActivity
import com.xy.wifi.wlkey.ui.mine.MineActivity
import com.zennora.tools.base.util.SPUtils
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HomeTabTest {

    /**
     * Set by launch(), which every test calls before using the helpers below.
     */
    private lateinit var home: NewWiFiFragmentDS
    private lateinit var controller: ActivityController<MainActivityMR>

    private fun launch(): NewWiFiFragmentDS {
        controller = Robolectric.buildActivity(MainActivityMR::class.java).setup()
        val activity = controller.get()
        idle()
        home = activity.supportFragmentManager.findFragmentByTag("homeFragment") as NewWiFiFragmentDS
        // Discards every intent recorded during launch, so each assertStarted reads the intent
        // caused by the following tap.
        while (shadowOf(WifiFixture.app).nextStartedActivity != null) Unit
        return home
    }

    /**
     * requireView throws once the fragment's view is gone, for example while it is detached.
     */
    private fun <T : View> view(id: Int): T = home.requireView().findViewById(id)

    private fun text(id: Int) = view<TextView>(id).text.toString()

    @Test
    fun eachEntryOpensItsFeature() {
        WifiFixture.networks("Home", connected = "Home")
        launch()
        // Each row holds a view id, the screen it should start and the fun_type extra to check, or
        // null to skip that check; several ids share one screen with different types.
        val table = listOf<Triple<Int, Class<out Activity>, Int?>>(
            Triple(R.id.iv_setting, MineActivity::class.java, null),
            Triple(R.id.ll_top_fcw, OverallFunActivityOne::class.java, 1),
            Triple(R.id.ll_top_xhzq, OverallFunActivityTwo::class.java, 1),
            Triple(R.id.ll_fcbh, OverallFunActivityOne::class.java, 1),
            Triple(R.id.ll_wlcs, WlcsActivity::class.java, null),
            Triple(R.id.ll_fpj, OverallFunActivityOne::class.java, 2),
            Triple(R.id.ll_lljk, LljcActivity::class.java, null),
            Triple(R.id.ll_wlzd, OverallFunActivityOne::class.java, 3),
            Triple(R.id.ll_wfbb, OverallFunActivityTwo::class.java, 2),
            Triple(R.id.tv_more, LljcActivity::class.java, null),
        )
        // Each assertStarted consumes one recorded intent, so the queue stays in step with the
        // taps row by row.
        for ((id, screen, funType) in table) {
            tap(view(id))
            assertStarted(screen, funType)
        }
    }

    @Test
    fun listShowsScannedNetworksConnectedFirst() {
        WifiFixture.networks("Cafe", "Office", "Home", connected = "Home")
        launch()
        // The fixture scans Cafe, Office, Home in that order; the adapter moves the connected Home
        // to the front and keeps the others in scan order.
        assertEquals(listOf("Home", "Cafe", "Office"), home.getWifiAdapter()!!.getList().map { it.ssid })
        assertTrue(home.getWifiAdapter()!!.getList()[0].isConnected)
        // Lets the RecyclerView lay out, so a view holder exists at position 0.
        idle()
        val first = view<RecyclerView>(R.id.rv_wifi_list).findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Home", first.findViewById<TextView>(R.id.tv_wifi_name).text.toString())
        assertEquals("已连接", first.findViewById<TextView>(R.id.tv_wifi_state).text.toString())
        assertEquals("Home", text(R.id.tv_main_wifi_name))
    }

    @Test
    fun tappingANetworkRunsTheConnectChainAndItsReports() {
        WifiFixture.networks("Home", "Cafe", connected = "Home")
        launch()
        // Row 1 is Cafe, the network that is not connected.
        WifiFixture.tapRow(view(R.id.rv_wifi_list), 1)
        assertEquals("Cafe", home.getCurrentWfInfo()!!.ssid)
        assertTrue(ShadowDialog.getLatestDialog() is WifiConnectDialog)
        // Confirming the connect dialog replaces it with the name dialog, which shows the chosen
        // SSID.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure))
        val name = ShadowDialog.getLatestDialog() as WifiNameDialog
        assertEquals("Cafe", name.findViewById<TextView>(R.id.tv_wf_name).text.toString())
        // After two seconds of looper time the name dialog gives way to the settings prompt, whose
        // confirm starts the system Wi-Fi settings action.
        idle(2_000)
        assertTrue(ShadowDialog.getLatestDialog() is WifiSettingsDialog)
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure))
        assertEquals("android.settings.WIFI_SETTINGS", shadowOf(WifiFixture.app).nextStartedActivity.action)

        // An authentication error in the supplicant broadcast shows a toast and stores the SSID
        // and the failed flag under WifiErrorHelper's keys.
        WifiFixture.sendWrongPassword()
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast())
        assertEquals("Cafe", SPUtils.getString(WifiErrorHelper.KEY_SSID))
        assertTrue(SPUtils.getBoolean(WifiErrorHelper.KEY_FAILED))

        // The connection info changes before the broadcast, so the refresh two seconds later puts
        // Cafe first and shows it as the current network.
        WifiFixture.connectTo("Cafe")
        WifiFixture.sendConnected()
        assertEquals("连接成功", ShadowToast.getTextOfLatestToast())
        idle(2_000)
        assertEquals("Cafe", home.getWifiAdapter()!!.getList()[0].ssid)
        assertEquals("Cafe", text(R.id.tv_main_wifi_name))
    }

    @Test
    fun dismissedNameDialogOpensNoSettingsPrompt() {
        WifiFixture.networks("Home", "Cafe", connected = "Home")
        launch()
        WifiFixture.tapRow(view(R.id.rv_wifi_list), 1)
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure))
        // Dismissing the name dialog before its delay runs out must also drop the settings prompt
        // queued behind it.
        ShadowDialog.getLatestDialog().dismiss()
        idle(2_000)
        assertTrue(ShadowDialog.getShownDialogs().none { it is WifiSettingsDialog })
    }

    @Test
    fun wifiTurnedOffWhileShownSwapsTheListForTheOffPanel() {
        WifiFixture.networks("Home", connected = "Home")
        launch()
        // Marked shown so the fragment acts on the state broadcast that follows.
        home.setWifiPageShown(true)
        WifiFixture.wifi.setWifiEnabled(false)
        WifiFixture.app.sendBroadcast(Intent(WifiManager.WIFI_STATE_CHANGED_ACTION))
        idle(2_000)
        assertEquals(View.VISIBLE, view<View>(R.id.ll_wifi_no_open).visibility)
        assertEquals(View.GONE, view<View>(R.id.ll_wifi_list).visibility)
    }

    @Test
    fun viewRebuiltOrScreenClosedKeepsEventsAndRescansOffTheOldView() {
        WifiFixture.networks("Home")
        launch()
        val fragments = controller.get().supportFragmentManager
        // Detaching destroys the fragment's view; the post while detached must not reach the old
        // view, and after attach the next post must update the new one.
        fragments.beginTransaction().detach(home).commitNow()
        EventBus.getDefault().post(BannerUpdate(0, 0, null))
        fragments.beginTransaction().attach(home).commitNow()
        SPUtils.putLong("guide_fcw_time", System.currentTimeMillis())
        EventBus.getDefault().post(BannerUpdate(0, 0, null))
        assertEquals("无异常", text(R.id.tv_tip_fcbh))

        // A Wi-Fi change queues a rescan; the screen closes before it runs, and it must not run.
        home.setWifiPageShown(true)
        WifiFixture.app.sendBroadcast(Intent(WifiManager.WIFI_STATE_CHANGED_ACTION))
        idle()
        // The screen closes while the queued rescan is still waiting; idling past its delay
        // afterwards passes only if nothing throws on the destroyed screen.
        controller.pause().stop().destroy()
        idle(2_000)
    }

    @Test
    fun tipTurnsPlainOnceItsFeatureRanRecently() {
        WifiFixture.networks("Home")
        launch()
        // With no stamps stored, both tips show their prompt texts.
        assertEquals("发现多个蹭网设备", text(R.id.tv_tip_fcbh))
        assertEquals("未测速", text(R.id.tv_tip_wlcs))
        // Stamping guide_fcw_time and posting BannerUpdate turns only the fcbh tip plain; the
        // speed test tip stays as it was.
        SPUtils.putLong("guide_fcw_time", System.currentTimeMillis())
        EventBus.getDefault().post(BannerUpdate(0, 0, null))
        assertEquals("无异常", text(R.id.tv_tip_fcbh))
        assertEquals("未测速", text(R.id.tv_tip_wlcs))
    }

    @Test
    fun scrollTipNamesThePendingFeatureAndOpensIt() {
        WifiFixture.networks("Home")
        launch()
        // Each step stamps the key of the feature the tip named before, so the next one is named.
        val steps = listOf(
            Step(null, "近期后台流量使用异常", "立即扫描", LljcActivity::class.java, null),
            Step("guide_lljc_time", "发现有更强的信号节点", "立即增强", OverallFunActivityTwo::class.java, 1),
            Step("guide_zqxh_time", "导致游戏延迟严重", "立即处理", OverallFunActivityOne::class.java, 1),
            Step("guide_fcw_time", "可减少异常流量消耗", "立即加速", WljsFirstActivity::class.java, null),
            Step("guide_wljs_time", "开启保护，避免信息泄露", "立即开启保护", OverallFunActivityTwo::class.java, 2),
        )
        for (step in steps) {
            // Stamps from earlier steps stay set, so each step adds one more completed feature
            // before the tip is rebuilt.
            step.doneKey?.let { SPUtils.putLong(it, System.currentTimeMillis()) }
            home.updateScrollInfoByState()
            assertEquals(View.VISIBLE, view<View>(R.id.rl_scroll_showinfo).visibility)
            // Title and subtitle are joined because the expected text can sit in either; the
            // joined text is also the failure message.
            assertTrue(text(R.id.tv_title) + text(R.id.tv_subtitle), (text(R.id.tv_title) + text(R.id.tv_subtitle)).contains(step.text))
            assertEquals(step.button, text(R.id.tv_commit))
            tap(view(R.id.tv_commit))
            assertStarted(step.screen, step.funType)
        }
        // With the last key stamped no feature is pending, and the scroll tip panel is hidden.
        SPUtils.putLong("guide_wifibb_time", System.currentTimeMillis())
        home.updateScrollInfoByState()
        assertEquals(View.GONE, view<View>(R.id.rl_scroll_showinfo).visibility)
    }

    /**
     * One expected scroll tip state: the key stamped before it, part of its text, the button
     * label, the screen the button starts and its fun_type.
     */
    private class Step(val doneKey: String?, val text: String, val button: String, val screen: Class<out Activity>, val funType: Int?)

    @Test
    fun wifiOffShowsTheOffPanel() {
        WifiFixture.networks("Home")
        /**
         * Wi-Fi is off before launch, so the very first render must already show the off panel.
         */
        WifiFixture.wifi.setWifiEnabled(false)
        launch()
        assertEquals(View.VISIBLE, view<View>(R.id.ll_wifi_no_open).visibility)
        assertEquals(View.GONE, view<View>(R.id.ll_wifi_list).visibility)
    }
}
