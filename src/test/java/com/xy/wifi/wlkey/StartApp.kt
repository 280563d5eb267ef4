/*
 * Runs the launcher screen under Robolectric with native graphics against a local server on port
 * 18080, and reports what the screen shows. The one test starts the server, builds SplashActivity,
 * lets queued work settle, then prints and draws the screen and any showing dialog. With the agree
 * flag it clicks through the consent dialog and repeats the report for the activity that was
 * started next.
 */
package com.xy.wifi.wlkey

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.StubServer
import com.xy.wifi.wlkey.ui.splash.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/**
 * Starts the app as a user would (see README): the backend stand-in on 127.0.0.1, then the launcher
 * screen, printed with its visible texts and drawn to target/screens/. -Dagree=true taps the
 * consent dialog's agree button and follows the app to the next screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        // The server is stopped in the finally block, so the port is released even when a later
        // step throws.
        val server = StubServer.start(18080)
        try {
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            settle()
            show(splash)
            if (System.getProperty("agree") == "true") {
                // Takes the first shown text containing 同意 but not 不同意, because the second label
                // also contains the first.
                val agree = texts(ShadowDialog.getLatestDialog().window!!.decorView)
                    .first { it.text.contains("同意") && !it.text.contains("不同意") }
                agree.performClick()
                // Three seconds of looper time let delayed navigation after the click run before
                // the started intent is read.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
                val next = shadowOf(splash).nextStartedActivity
                // The next screen is built from the recorded intent, so its extras reach the new
                // activity; the class is loaded by name and the cast is unchecked.
                show(Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get())
            }
        } finally {
            server.stop(0)
        }
    }

    /**
     * Alternates 100 ms of looper time with 50 ms of real sleep, 20 times: 2 s on the looper clock
     * and about 1 s of wall time, so both posted tasks and work on other threads can finish.
     */
    private fun settle() {
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
    }

    private fun show(activity: Activity) {
        println("== screen: ${activity.javaClass.name}")
        texts(activity.window.decorView).forEach { println("   text: ${it.text}") }
        draw(activity.window.decorView, activity.javaClass.simpleName)
        // getLatestDialog can return a dialog that has already been dismissed, so isShowing is
        // checked before reporting it.
        val dialog: Dialog? = ShadowDialog.getLatestDialog()
        if (dialog != null && dialog.isShowing) {
            println("== dialog: ${dialog.javaClass.name}")
            texts(dialog.window!!.decorView).forEach { println("   text: ${it.text}") }
            draw(dialog.window!!.decorView, activity.javaClass.simpleName + "-dialog")
        }
    }

    /**
     * Depth-first walk that keeps shown TextViews with non-blank text; a hidden parent drops its
     * whole subtree, since isShown fails for every descendant.
     */
    private fun texts(view: View): List<TextView> = when {
        !view.isShown -> emptyList()
        view is TextView -> if (view.text.isNullOrBlank()) emptyList() else listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun draw(view: View, name: String) {
        // A view that has not been laid out has zero size, and createBitmap throws on a zero width
        // or height, so nothing is drawn.
        if (view.width == 0 || view.height == 0) return
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/screens/$name.png")
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   picture: ${file.path}")
    }
}
