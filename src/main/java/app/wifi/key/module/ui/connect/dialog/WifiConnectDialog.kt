/*
 * A confirm-only dialog, dimmed at 0.8 and without animations. Confirming closes it and hands the
 * same activity and network info to the next dialog.
 */
package app.wifi.key.module.ui.connect.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.widget.TextView

import com.xy.wifi.wlkey.R
import com.xy.wifi.wlkey.ui.connect.wificore.DSWfInfo

import com.zennora.tools.base.ext.click
import app.wifi.key.module.ui.base.BaseDialog

class WifiConnectDialog(private val activity: Activity, private val info: DSWfInfo?) : BaseDialog(activity) {
    override fun initView() {
        findViewById<TextView>(R.id.tv_sure).click {
            // dismiss comes first; with no out animator this dialog is already gone when the next
            // one shows.
            dismiss()
            // The next step is WifiNameDialog, which after two seconds opens WifiSettingsDialog.
            WifiNameDialog(activity, info).show()
        }
    }

    override fun layoutId() = 2131492949

    override fun inAnimator(): AnimatorSet? {
        return null
    }

    override fun outAnimator(): AnimatorSet? {
        return null
    }

    override fun dimAmount() = 0.8f
}
