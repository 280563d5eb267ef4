/*
 * Tests WiFiListActivity, the standalone network list, against the shadowed Wi-Fi state set up by
 * WifiFixture. launch() gives the screen two seconds of looper time so the first scan fills the
 * adapter before any assert. The tests cover opening this screen from the main screen's top view,
 * list order, connecting to an unsaved network through the password dialog, connecting to a saved
 * one directly behind a loading dialog, and the Wi-Fi off panel.
 */
package com.xy.wifi.wlkey.ui.connect

import android.net.wifi.WifiConfiguration
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.wifi.core.data.local.store.WifiErrorHelper
import com.appcore.wifi.kit.ui.connect.LoadingDialog
import com.appcore.wifi.kit.ui.connect.core.OpenWifiDialog
import com.appcore.wifi.kit.ui.connect.dialog.ConnectWifiDialog
import com.xy.wifi.wlkey.R
import com.xy.wifi.wlkey.ui.MainActivityMR
import com.xy.wifi.wlkey.ui.connect.WifiFixture.idle
import com.xy.wifi.wlkey.ui.connect.WifiFixture.tap
import com.xy.wifi.wlkey.ui.connect.WifiFixture.wifi
import com.zennora.tools.base.util.SPUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WiFiListActivityTest {

    private fun launch(): WiFiListActivity {
        val activity = Robolectric.buildActivity(WiFiListActivity::class.java).setup().get()
        // Two seconds let the delayed first scan reach the adapter.
        idle(2_000)
        return activity
    }

    private fun WiFiListActivity.list(): RecyclerView = findViewById(R.id.rv_wifi_list)

    /**
     * Configured networks keep the SSID wrapped in double quotes, so results of this lookup are
     * compared with a quoted name.
     */
    private fun ssidOf(networkId: Int?) = wifi.configuredNetworks.first { it.networkId == networkId }.SSID

    @Test
    fun homeTopViewOpensThisScreenOnceLocationIsGranted() {
        WifiFixture.networks("Home", connected = "Home")
        val main = Robolectric.buildActivity(MainActivityMR::class.java).setup().get()
        idle()
        // Discards the intents recorded while the main screen launched, so the assert reads the
        // one started by the tap.
        while (shadowOf(WifiFixture.app).nextStartedActivity != null) Unit
        // networks() has already granted location, so the tap starts the list screen without a
        // permission step.
        tap(main.findViewById(R.id.rl_main_top))
        WifiFixture.assertStarted(WiFiListActivity::class.java)
    }

    @Test
    fun listsScannedNetworksConnectedFirst() {
        WifiFixture.networks("Cafe", "Office", "Home", connected = "Home")
        val activity = launch()
        assertEquals(listOf("Home", "Cafe", "Office"), activity.wifiAdapter!!.data.map { it.ssid })
        assertEquals(listOf(true, false, false), activity.wifiAdapter!!.data.map { it.isConnected })
        assertEquals(View.VISIBLE, activity.list().visibility)
        val row = activity.list().findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("已连接", row.findViewById<TextView>(R.id.tv_wifi_state).text.toString())
    }

    @Test
    fun unsavedNetworkAsksItsPasswordAndConnects() {
        WifiFixture.networks("Cafe", "Office")
        val activity = launch()
        // Neither network is saved, so tapping row 0 opens the password dialog.
        WifiFixture.tapRow(activity.list(), 0)
        val dialog = ShadowDialog.getLatestDialog() as ConnectWifiDialog
        dialog.findViewById<EditText>(R.id.et_password).setText("secret123")
        tap(dialog.findViewById(R.id.tv_sure))
        // The first value is the network id passed to enableNetwork and the second its boolean
        // argument.
        val enabled = shadowOf(wifi).lastEnabledNetwork
        assertEquals("\"Cafe\"", ssidOf(enabled.first))
        assertTrue(enabled.second)

        WifiFixture.sendWrongPassword()
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast())
        assertEquals("Cafe", SPUtils.getString(WifiErrorHelper.KEY_SSID))
        // The typed password is stored beside the SSID when authentication fails.
        assertEquals("secret123", SPUtils.getString(WifiErrorHelper.KEY_PASSWORD))
    }

    @Test
    fun savedNetworkConnectsDirectly() {
        WifiFixture.networks("Cafe", "Office")
        // Adding the configuration before launch makes Office a saved network, so tapping its row
        // skips the password dialog.
        val saved = wifi.addNetwork(WifiConfiguration().apply { SSID = "\"Office\"" })
        val activity = launch()
        WifiFixture.tapRow(activity.list(), 1)
        assertEquals(saved, shadowOf(wifi).lastEnabledNetwork.first)
        val loading = ShadowDialog.getLatestDialog() as LoadingDialog
        assertEquals("分享中", loading.findViewById<TextView>(R.id.tvLoading).text.toString())
        // The screen's first loading timeout (10 s after it opened) leaves this connect alone.
        idle(8_100)
        // Still showing after 8.1 s, which together with launch's two seconds passes the screen's
        // first 10 s timeout.
        assertTrue(loading.isShowing)

        // The connection info changes before the connected broadcast, so the refresh puts Office
        // first and marks it connected.
        WifiFixture.connectTo("Office")
        WifiFixture.sendConnected()
        assertEquals("连接成功", ShadowToast.getTextOfLatestToast())
        idle(2_000)
        assertEquals("Office", activity.wifiAdapter!!.data[0].ssid)
        assertTrue(activity.wifiAdapter!!.data[0].isConnected)
    }

    @Test
    fun wifiOffShowsTheOffPanelWhichTurnsItOn() {
        WifiFixture.networks("Cafe")
        // Wi-Fi is off before launch, so the screen shows both the off panel and an
        // OpenWifiDialog.
        wifi.setWifiEnabled(false)
        val activity = launch()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ll_wifi_no_open).visibility)
        assertEquals(View.GONE, activity.list().visibility)
        assertTrue(ShadowDialog.getShownDialogs().any { it is OpenWifiDialog && it.isShowing })

        // The panel's open button turns Wi-Fi on itself; the rescan two seconds later refills the
        // list and hides the panel.
        tap(activity.findViewById(R.id.tv_wifi_open2))
        assertTrue(wifi.isWifiEnabled)
        idle(2_000)
        assertEquals(listOf("Cafe"), activity.wifiAdapter!!.data.map { it.ssid })
        assertEquals(View.VISIBLE, activity.list().visibility)
        assertFalse(activity.findViewById<View>(R.id.ll_wifi_no_open).visibility == View.VISIBLE)
    }
}
