/*
 * Submits text through FeedbackActivityMR, then checks both the toast and what the backend holds,
 * read back with GET /api/feedback. BackendRule starts a server around each test, and the
 * empty-input test expects the stored list to be [].
 */
package com.xy.wifi.wlkey.ui.mine

import android.view.View
import android.widget.EditText
import com.xy.wifi.wlkey.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FeedbackActivityMRTest {

    @get:Rule
    val server = BackendRule()

    /**
     * Fills et_content on a freshly set-up screen and taps tv_submit.
     */
    private fun submit(text: String) = Robolectric.buildActivity(FeedbackActivityMR::class.java).setup().get().also {
        it.findViewById<EditText>(R.id.et_content).setText(text)
        it.findViewById<View>(R.id.tv_submit).performClick()
    }

    @Test
    fun feedbackReachesBackendThenScreenCloses() {
        val activity = submit("信号经常断开")
        // The screen finishes only after the backend has answered, so the looper is idled until
        // then.
        idleUntil { activity.isFinishing }
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast())
        assertTrue(backend("GET", "/api/feedback").contains("信号经常断开"))
    }

    @Test
    fun emptyFeedbackIsRefused() {
        // Input of only spaces is refused like empty input, and nothing reaches the backend.
        val activity = submit("   ")
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        assertEquals("[]", backend("GET", "/api/feedback"))
    }
}
