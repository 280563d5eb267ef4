package com.xy.wifi.wlkey.ui.mine

import android.content.Intent
import android.net.Uri
import android.os.Looper.getMainLooper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import app.core.common.lib.util.FFAC
import backend.StubServer
import com.google.gson.Gson
import com.sun.net.httpserver.HttpServer
import com.xy.wifi.wlkey.R
import com.xy.wifi.wlkey.bean.MRUpdateInfoBean
import com.zennora.tools.base.util.SPUtils
import common.module.lib.core.config.AgreementStore
import lib.common.app.core.dialog.AppDialog
import lib.common.app.core.dialog.UpdateDialog
import lib.common.app.core.page.WebActivity
import lib.common.app.core.util.AppUtils
import lib.common.app.core.util.VersionUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** One request to the backend stand-in; returns the answer's body. */
internal fun backend(method: String, path: String, body: String? = null): String {
    // Opens a new connection for each call. A body turns on output and is written as UTF-8 bytes.
    val connection = URL("http://127.0.0.1:18080$path").openConnection() as HttpURLConnection
    connection.requestMethod = method
    if (body != null) {
        connection.doOutput = true
        connection.outputStream.use { it.write(body.toByteArray()) }
    }
    // Reading the input stream completes the exchange. A status of 400 or above makes
    // HttpURLConnection throw instead of returning a body.
    return connection.inputStream.bufferedReader().use { it.readText() }
}

/** The backend stand-in on 127.0.0.1:18080: started before each test, stopped after. */
class BackendRule : ExternalResource() {
    /**
     * Set in before(), so after() depends on before() having run.
     */
    private lateinit var server: HttpServer

    override fun before() {
        server = StubServer.start(18080)
    }

    /**
     * stop(0) closes at once, without waiting for exchanges in progress.
     */
    override fun after() = server.stop(0)
}

/** Idles the main looper until done() holds (the app's calls finish on OkHttp threads), at most ~5 s. */
internal fun idleUntil(done: () -> Boolean) {
    // 100 rounds with 50 ms sleeps allow roughly 5 s of real time. The looper clock never moves
    // forward; only tasks already due are run.
    repeat(100) {
        shadowOf(getMainLooper()).idle()
        if (done()) return
        Thread.sleep(50)
    }
    // Reached only when done() never became true.
    throw AssertionError("timed out")
}

@RunWith(RobolectricTestRunner::class)
class MineActivityTest {

    @get:Rule
    val server = BackendRule()

    /**
     * configValue is itself Gson-serialised MRUpdateInfoBean, so the bean is JSON encoded inside a
     * JSON string.
     */
    private fun publishVersion(versionId: String) = backend(
        "PUT", "/api/config/version", Gson().toJson(
            mapOf(
                "status" to 1,
                "configValue" to Gson().toJson(MRUpdateInfoBean(versionId, "修复问题", "http://127.0.0.1:18080/app.apk", true))
            )
        )
    )

    private fun open() = Robolectric.buildActivity(MineActivity::class.java).setup().get()

    @Test
    fun newerVersionShowsUpdateDialogWhoseDownloadOpensTheUrl() {
        // 99.0.0 is above the app's version name, so an update is offered.
        publishVersion("99.0.0")
        val activity = open()
        activity.findViewById<View>(R.id.rl_update1).performClick()
        idleUntil { ShadowDialog.getLatestDialog() is UpdateDialog }

        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // The update dialog must not be cancelable, so back and outside taps cannot dismiss it.
        assertFalse(shadowOf(dialog).isCancelable)
        dialog.findViewById<View>(R.id.tv_sure).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(Uri.parse("http://127.0.0.1:18080/app.apk"), intent.data)
    }

    @Test
    fun equalVersionToastsAlreadyLatest() {
        // A published version equal to the installed one must count as already up to date.
        publishVersion(AppUtils.getVersionName())
        open().findViewById<View>(R.id.rl_update1).performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() == "您已是最新版本" }
        assertFalse(ShadowDialog.getLatestDialog() is UpdateDialog)
    }

    @Test
    fun logoutAfterTwoConfirmationsClearsConsentAndFinishesEveryActivity() {
        // Consent and FFAC are switched on first, so the test can see logout clear them.
        AgreementStore.setAgreed(true)
        FFAC.getInstance().setEnabled(true)
        // A second open activity shows that logout finishes every screen, not just this one.
        val about = Robolectric.buildActivity(AboutUsActivityMR::class.java).setup().get()
        val activity = open()

        activity.findViewById<View>(R.id.rl_account_unregist).performClick()
        val first = ShadowDialog.getLatestDialog() as AppDialog
        first.findViewById<View>(R.id.tv_sure).performClick()
        val second = ShadowDialog.getLatestDialog() as AppDialog
        // The second confirmation must be a new dialog, not the first one again.
        assertNotSame(first, second)
        second.findViewById<View>(R.id.tv_sure).performClick()
        assertEquals("已注销，3s后将自动退出应用", ShadowToast.getTextOfLatestToast())

        // At 2.9 s nothing has finished yet; by 3.1 s both screens have finished.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2900))
        assertFalse(activity.isFinishing)
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200))
        assertTrue(activity.isFinishing && about.isFinishing)
        assertFalse(AgreementStore.isAgreed())
        assertFalse(FFAC.getInstance().isEnabled)
    }

    @Test
    fun agreementRowOpensWebScreenOnStoredUrl() {
        // The row reads its URL from preferences under privacy_agreement.
        SPUtils.put("privacy_agreement", "http://127.0.0.1:18080/privacy.html")
        val activity = open()
        activity.findViewById<View>(R.id.rl_ys).performClick()

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(WebActivity::class.java.name, intent.component?.className)
        // The started intent is fed to a real WebActivity to check its title and the URL it
        // loaded.
        val web = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
        assertEquals("隐私协议", web.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("http://127.0.0.1:18080/privacy.html", shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
    }

    @Test
    fun versionCompareIsNumericByPart() {
        // compare returns true only when the first version is lower. Parts compare as numbers, so
        // 9 < 10, and 1.0 ranks below 1.0.1. Equal versions give false.
        assertTrue(VersionUtil.compare("1.0.9", "1.0.10"))
        assertTrue(VersionUtil.compare("1.0", "1.0.1"))
        assertFalse(VersionUtil.compare("1.0.10", "1.0.9"))
        assertFalse(VersionUtil.compare("1.0.3", "1.0.3"))
        assertFalse(VersionUtil.compare("2.0.0", "1.9.9"))
    }
}
