/*
 * The title and text come from permissionName and permissionReason for funcNumber. Confirm
 * dismisses first, then opens the system details page of this package through a package: URI.
 * Cancel only closes the dialog.
 */
package com.zennora.tools.base.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.TextView
import app.wifi.key.module.ui.base.BaseDialog
import com.xy.wifi.wlkey.R
import com.zennora.tools.base.ext.click

/** Shown when a permission was denied: leads to the app's page in the system settings. */
class PermissionDeniedDialog(private val activity: Activity, private val funcNumber: Int) : BaseDialog(activity) {

    override fun initView() {
        // For funcNumber 3 the title reads "未开启定位权限"; an unknown number gives "未开启权限".
        findViewById<TextView>(R.id.tv_title).text = "未开启" + permissionName(funcNumber)
        findViewById<TextView>(R.id.tv_content).text = permissionReason(funcNumber) + "，请前往设置开启"
        findViewById<TextView>(R.id.tv_cancel).click { dismiss() }
        findViewById<TextView>(R.id.tv_sure).click {
            dismiss()
            activity.startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
            )
        }
    }

    override fun layoutId() = R.layout.dialog_permission_tip

    override fun inAnimator(): AnimatorSet? = null

    override fun outAnimator(): AnimatorSet? = null

    override fun dimAmount() = 0.6f
}
