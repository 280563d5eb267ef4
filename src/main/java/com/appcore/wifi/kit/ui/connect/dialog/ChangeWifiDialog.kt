/*
 * The network's name goes into a question. Cancel closes the dialog; confirm closes it and then
 * opens ConnectWifiDialog on the same activity for the same DSWfInfo.
 */
package com.appcore.wifi.kit.ui.connect.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.widget.TextView
import app.wifi.key.module.ui.base.BaseDialog
import com.xy.wifi.wlkey.R
import com.xy.wifi.wlkey.ui.connect.wificore.DSWfInfo
import com.zennora.tools.base.ext.click

/** Confirms leaving the connected network; confirming asks the new network's password. */
class ChangeWifiDialog(private val activity: Activity, private val info: DSWfInfo) : BaseDialog(activity) {
    override fun initView() {
        findViewById<TextView>(R.id.tv_wf_name).text = "切换到 " + info.getName() + "？"
        findViewById<TextView>(R.id.tv_cancel).click { dismiss() }
        findViewById<TextView>(R.id.tv_sure).click {
            // Closed first: with no out animator dismiss is immediate, so the two dialogs never
            // show together.
            dismiss()
            ConnectWifiDialog(activity, info).show()
        }
    }

    override fun layoutId() = R.layout.dialog_change_wifi
    override fun inAnimator(): AnimatorSet? = null
    override fun outAnimator(): AnimatorSet? = null
    /**
     * Dims less than WifiConnectDialog's 0.8.
     */
    override fun dimAmount() = 0.6f
}
