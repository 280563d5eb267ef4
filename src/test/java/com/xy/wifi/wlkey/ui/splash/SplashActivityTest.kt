/*
 * Tests SplashActivity's consent flow and its 3 s hand-off. Without stored consent a PrivacyDialog
 * appears: agreeing records consent and starts the timer, while disagreeing finishes the screen.
 * The timer opens WljsFirstActivity on first install and MainActivityMR once isFirstInstallApp is
 * false. Two tests start a StubServer and check how the agreement list fetched at launch is
 * written to SPUtils; in the other tests server stays null.
 */
package com.xy.wifi.wlkey.ui.splash

import android.content.Intent
import android.os.Looper
import android.view.View
import backend.StubServer
import com.sun.net.httpserver.HttpServer
import com.xy.wifi.wlkey.R
import com.xy.wifi.wlkey.ui.MainActivityMR
import com.xy.wifi.wlkey.ui.home.WljsFirstActivity
import com.zennora.tools.base.util.SPUtils
import common.module.lib.core.config.AgreementStore
import common.module.lib.core.ui.dialog.PrivacyDialog
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import java.util.concurrent.atomic.AtomicBoolean

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    private var server: HttpServer? = null

    /** The looping splash animation would otherwise push the clock on frame by frame while idling. */
    @Before
    fun pauseFrames() = ShadowChoreographer.setPaused(true)

    @After
    fun tearDown() {
        server?.stop(0)
    }

    private fun launch() = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    /**
     * Moves the main looper's clock by ms and runs every task due by then.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Taps a view by id on the latest dialog, which must be the PrivacyDialog.
     */
    private fun tapConsent(id: Int) =
        (ShadowDialog.getLatestDialog() as PrivacyDialog).findViewById<View>(id).performClick()

    /** Agrees, checks nothing opens before 3 s, and returns what opens at 3 s. */
    private fun agreeAndWait3s(): Intent? {
        val activity = launch()
        tapConsent(R.id.tv_agree)
        assertTrue(AgreementStore.isAgreed())
        // 2.9 s followed by 0.2 s brackets the 3 s delay: nothing starts before it, and after it a
        // screen has started and the splash is finishing.
        idle(2900)
        assertNull(shadowOf(activity).nextStartedActivity)
        idle(200)
        assertTrue(activity.isFinishing)
        return shadowOf(activity).nextStartedActivity
    }

    /** Idles the main looper (the agreement call runs on real threads) until done() or [ms] pass. */
    private fun pollUntil(ms: Long = 5_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + ms
        while (!done() && System.currentTimeMillis() < end) {
            // Each pass gives 50 ms of looper time plus a 20 ms real sleep for the HTTP threads.
            idle(50)
            Thread.sleep(20)
        }
    }

    /**
     * Sets the list the server returns by a PUT on the same path the app reads; the server must
     * answer 200.
     */
    private fun putAgreements(json: String) {
        val c = URL("http://127.0.0.1:18080/api/agreement/list").openConnection() as HttpURLConnection
        c.requestMethod = "PUT"
        c.doOutput = true
        c.outputStream.use { it.write(json.toByteArray()) }
        assertEquals(200, c.responseCode)
    }

    @Test
    fun agreeOnFirstInstallOpensAccelerationAfter3s() {
        // With no isFirstInstallApp stored, the first-install path is taken.
        assertEquals(WljsFirstActivity::class.java.name, agreeAndWait3s()?.component?.className)
    }

    @Test
    fun agreeAfterFirstInstallOpensMainAfter3s() {
        SPUtils.put("isFirstInstallApp", false)
        assertEquals(MainActivityMR::class.java.name, agreeAndWait3s()?.component?.className)
    }

    @Test
    fun disagreeFinishesWithoutConsentOrNextScreen() {
        val activity = launch()
        tapConsent(R.id.tv_disagree)
        assertTrue(activity.isFinishing)
        assertFalse(AgreementStore.isAgreed())
        // 3.5 s goes past the 3 s mark, so a timer still running would have started a screen.
        idle(3500)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun storedConsentSkipsDialog() {
        // With consent already stored, no dialog is shown and the timer starts at launch.
        AgreementStore.setAgreed(true)
        val activity = launch()
        assertNull(ShadowDialog.getLatestDialog())
        idle(3100)
        assertEquals(WljsFirstActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
    }

    @Test
    fun splashGoneBefore3sOpensNothing() {
        AgreementStore.setAgreed(true)
        val controller = Robolectric.buildActivity(SplashActivity::class.java).setup()
        idle(1000)
        // Destroying the screen after 1 s must cancel the pending start. Another 2.5 s reaches 3.5
        // s from launch, and still nothing has opened.
        controller.pause().stop().destroy()
        idle(2500)
        assertNull(shadowOf(controller.get()).nextStartedActivity)
    }

    @Test
    fun agreementListFromBackendLandsInPreferences() {
        server = StubServer.start(18080)
        // Types 1, 2, 7 and 8 are checked against four preference keys; the type 5 entry has no
        // key checked here.
        putAgreements(
            """[{"protocolType":1,"protocolUrl":"http://127.0.0.1/p.html"},
               {"protocolType":2,"protocolUrl":"http://127.0.0.1/u.html"},
               {"protocolType":5,"protocolUrl":"http://127.0.0.1/other.html"},
               {"protocolType":7,"protocolUrl":"http://127.0.0.1/sdk.html"},
               {"protocolType":8,"protocolUrl":"http://127.0.0.1/list.html"}]"""
        )
        AgreementStore.setAgreed(true)
        launch()
        // Waits for detailed_list_agreement to appear, then expects the other three keys to be
        // written as well.
        pollUntil { SPUtils.contains("detailed_list_agreement") }
        assertEquals("http://127.0.0.1/p.html", SPUtils.getString("privacy_agreement"))
        assertEquals("http://127.0.0.1/u.html", SPUtils.getString("user_agreement"))
        assertEquals("http://127.0.0.1/sdk.html", SPUtils.getString("sdk_list_agreement"))
        assertEquals("http://127.0.0.1/list.html", SPUtils.getString("detailed_list_agreement"))
    }

    @Test
    fun nonOkAnswerKeepsStoredUrls() {
        server = StubServer.start(18080)
        val answered = AtomicBoolean()
        // Replaces the handler, so the list request gets HTTP 200 with a body whose code field is
        // 404.
        server!!.removeContext("/api/agreement/list")
        server!!.createContext("/api/agreement/list") { exchange ->
            val body = """{"code":404,"data":[{"protocolType":1,"protocolUrl":"http://127.0.0.1/new.html"}]}""".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
            answered.set(true)
        }
        SPUtils.put("privacy_agreement", "http://127.0.0.1/old.html")
        AgreementStore.setAgreed(true)
        launch()
        pollUntil { answered.get() }
        // answered is set once the body is written, so a short real sleep gives the app time for
        // any write to preferences before the check.
        Thread.sleep(300)
        assertTrue(answered.get())
        // The URL in data is not stored because the body's code is 404, so the earlier value
        // remains.
        assertEquals("http://127.0.0.1/old.html", SPUtils.getString("privacy_agreement"))
    }
}
