/*
 * Tests checkPermission from com.zennora.tools.base.ext with locationPermissions. When the
 * permission is already granted, the callback runs at once. Otherwise a PermissionTipDialog
 * explains first, its confirm button sends the system request, and the result decides between the
 * callback and a PermissionDeniedDialog. called counts callback runs, and each test gets its own
 * activity, since JUnit builds a new test instance per test.
 */
package com.zennora.tools.base.ext

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.xy.wifi.wlkey.R
import com.zennora.tools.base.dialog.PermissionDeniedDialog
import com.zennora.tools.base.dialog.PermissionTipDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PermissionGuideTest {

    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private var called = 0

    /**
     * Uses request code 3; the callback only increments called.
     */
    private fun request() = activity.checkPermission(locationPermissions, 3) { called++ }

    /** Confirms the tip dialog and answers the system request. */
    private fun confirmAndAnswer(granted: Boolean) {
        val tip = ShadowDialog.getLatestDialog()
        assertTrue(tip is PermissionTipDialog)
        tip.findViewById<TextView>(R.id.tv_sure).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Takes the request the activity made last, so its code and permission list can be echoed
        // back.
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(locationPermissions.toList(), asked.requestedPermissions.toList())
        // On a grant the shadow application is granted the permissions too, so a later check also
        // finds them held.
        if (granted) shadowOf(activity.application).grantPermissions(*locationPermissions)
        val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        // The result is fed by hand with a single grant value for the request.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(result))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun grantedPermissionsRunTheCallbackWithoutAsking() {
        // Granting fine location alone is enough for the callback to run with no dialog.
        shadowOf(activity.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        request()
        assertEquals(1, called)
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun missingPermissionIsExplainedThenRequested() {
        request()
        assertEquals(0, called)
        confirmAndAnswer(granted = true)
        assertEquals(1, called)
    }

    @Test
    fun deniedPermissionLeadsToTheSettingsDialog() {
        request()
        confirmAndAnswer(granted = false)
        assertEquals(0, called)
        assertTrue(ShadowDialog.getLatestDialog() is PermissionDeniedDialog)
    }
}
