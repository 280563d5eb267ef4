/*
 * Shows a dimmed prompt without enter or exit animations, whose confirm button opens the system
 * Wi-Fi settings screen through the owning activity and then closes the dialog.
 */
package app.wifi.key.module.ui.connect.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.content.Intent
import android.widget.TextView

import com.xy.wifi.wlkey.R
import com.xy.wifi.wlkey.ui.connect.wificore.DSWfInfo

import com.zennora.tools.base.ext.click
import app.wifi.key.module.ui.base.BaseDialog

/**
 * First dialog is WifiConnectDialog, then WifiNameDialog, then this one, which sends the user to
 * the system Wi-Fi settings.
 */
class WifiSettingsDialog(private val activity: Activity, info: DSWfInfo?) : BaseDialog(activity) {
    override fun initView() {
        findViewById<TextView>(R.id.tv_sure).click {
            val intent = Intent("android.settings.WIFI_SETTINGS")
            // The request code 1000 is how the result reaches this activity's onActivityResult,
            // and the dialog is dismissed only after the launch call returns.
            activity.startActivityForResult(intent, 1000)
            dismiss()
        }
    }


    override fun layoutId() = 2131492947

    override fun inAnimator(): AnimatorSet? {
        return null
    }

    override fun outAnimator(): AnimatorSet? {
        return null
    }

    override fun dimAmount() = 0.8f

}
