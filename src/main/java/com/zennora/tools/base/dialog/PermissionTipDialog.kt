/*
 * The system request itself is left to the OnConfirmListener. Confirm dismisses before calling it,
 * and with no listener set it only closes the dialog. Cancel never calls the listener.
 */
package com.zennora.tools.base.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.widget.TextView
import app.wifi.key.module.ui.base.BaseDialog
import com.xy.wifi.wlkey.R
import com.zennora.tools.base.ext.click

/** Says why the permissions of funcNumber are needed; confirming goes on to the system request. */
class PermissionTipDialog(activity: Activity, private val funcNumber: Int) : BaseDialog(activity) {

    interface OnConfirmListener {
        fun onConfirm()
    }

    private var listener: OnConfirmListener? = null

    fun setOnConfirmListener(listener: OnConfirmListener) {
        this.listener = listener
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_title).text = "需要" + permissionName(funcNumber)
        findViewById<TextView>(R.id.tv_content).text = permissionReason(funcNumber)
        findViewById<TextView>(R.id.tv_cancel).click { dismiss() }
        findViewById<TextView>(R.id.tv_sure).click {
            dismiss()
            listener?.onConfirm()
        }
    }

    override fun layoutId() = R.layout.dialog_permission_tip

    override fun inAnimator(): AnimatorSet? = null

    override fun outAnimator(): AnimatorSet? = null

    override fun dimAmount() = 0.6f
}

/**
 * Numbers other than 2 and 3 get the generic "权限". This function is internal and shared with
 * PermissionDeniedDialog.
 */
internal fun permissionName(funcNumber: Int) = when (funcNumber) {
    2 -> "存储权限"
    3 -> "定位权限"
    else -> "权限"
}

/**
 * Uses the same numbers as permissionName; PermissionDeniedDialog appends its own suffix asking
 * the user to open settings.
 */
internal fun permissionReason(funcNumber: Int) = when (funcNumber) {
    2 -> "用于清理和检测手机中的文件"
    3 -> "系统要求获取定位权限后才能扫描附近的WiFi"
    else -> "用于正常使用该功能"
}
