/*
 * On confirm, the typed password is stored on the DSWfInfo and WifiConnector.connect tries to join
 * with it. The dialog closes whatever connect returns.
 */
package com.appcore.wifi.kit.ui.connect.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import app.wifi.key.module.ui.base.BaseDialog
import com.appcore.network.wifi.connect.core.helper.WifiConnector
import com.xy.wifi.wlkey.R
import com.xy.wifi.wlkey.ui.connect.wificore.DSWfInfo
import com.zennora.tools.base.ext.click

/** Asks the password of an unsaved network and connects with it (an empty one joins it open). */
class ConnectWifiDialog(activity: Activity, private val info: DSWfInfo) : BaseDialog(activity) {
    override fun initView() {
        findViewById<TextView>(R.id.tv_wf_name).text = info.getName()
        findViewById<TextView>(R.id.tv_cancel).click { dismiss() }
        findViewById<TextView>(R.id.tv_sure).click {
            // Written into info, so the caller's DSWfInfo keeps what was typed after the dialog is
            // gone.
            info.password = findViewById<EditText>(R.id.et_password).text.toString()
            // The Boolean result is not read. With an empty password, a saved configuration for
            // the SSID is reused if one exists; otherwise an open network is added.
            WifiConnector.getHelper().connect(info.ssid, info.password)
            dismiss()
        }
    }

    override fun layoutId() = R.layout.dialog_connect_wifi
    override fun inAnimator(): AnimatorSet? = null
    override fun outAnimator(): AnimatorSet? = null
    override fun dimAmount() = 0.6f
}
