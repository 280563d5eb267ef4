/*
 * Shared Robolectric setup for the Wi-Fi tests: it grants location, fills the shadow WifiManager
 * with scan results and connection info, sends the broadcasts the screens listen for, and clicks
 * views. Each helper that sends a broadcast or clicks drains the main looper afterwards, so
 * receivers and click handlers have run before the caller asserts.
 */
package com.xy.wifi.wlkey.ui.connect

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowScanResult
import org.robolectric.shadows.ShadowWifiInfo
import java.time.Duration

/** Wi-Fi surroundings for the tests: scan results, the connected network, and the broadcasts. */
object WifiFixture {
    /**
     * Getters rather than stored values, so each test reaches the application Robolectric created
     * for that test.
     */
    val app: Application get() = RuntimeEnvironment.getApplication()
    val wifi: WifiManager get() = app.getSystemService(WifiManager::class.java)

    /** Location granted and on; the networks scanned, strongest first; connected is the current one. */
    fun networks(vararg ssids: String, connected: String? = null) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        // Row i gets a signal of -40 - 10*i dBm, so "Cafe", "Office", "Home" get -40, -50 and -60;
        // its BSSID ends in the index.
        shadowOf(wifi).setScanResults(ssids.mapIndexed { i, ssid ->
            ShadowScanResult.newInstance(ssid, "02:00:00:00:00:0$i", "[WPA2-PSK-CCMP]", -40 - 10 * i, 2412)
        })
        // Without a connected name the connection info is left unchanged.
        if (connected != null) connectTo(connected)
    }

    fun connectTo(ssid: String) {
        val info = ShadowWifiInfo.newInstance()
        shadowOf(info).setSSID(ssid)
        shadowOf(wifi).setConnectionInfo(info)
    }

    /**
     * With 0, only tasks already due are run; a positive value also moves the looper clock forward
     * and runs delayed tasks that come due.
     */
    fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    fun sendConnected() {
        // A connected Wi-Fi NetworkInfo, carried as the broadcast's network info extra.
        val info = ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED
        )
        app.sendBroadcast(Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, info))
        idle()
    }

    fun sendWrongPassword() {
        app.sendBroadcast(
            Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, WifiManager.ERROR_AUTHENTICATING)
        )
        idle()
    }

    fun tapRow(list: RecyclerView, position: Int) {
        idle()
        // The !! fails the test if the row has no view holder; the idle before gives the list a
        // layout pass first.
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
    }

    fun tap(view: View) {
        view.performClick()
        idle()
    }

    /** The next screen started, checked by its class and (when given) its fun_type extra. */
    fun assertStarted(cls: Class<out Activity>, funType: Int? = null) {
        // Consumes the recorded intent, so successive calls check successive starts; the -1
        // default makes a missing fun_type fail whenever a type is expected.
        val intent: Intent = shadowOf(app).nextStartedActivity
        assertEquals(cls.name, intent.component?.className)
        if (funType != null) assertEquals(funType, intent.getIntExtra("fun_type", -1))
    }
}
