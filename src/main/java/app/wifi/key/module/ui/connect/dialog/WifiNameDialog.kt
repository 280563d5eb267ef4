package app.wifi.key.module.ui.connect.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.os.Handler
import android.widget.TextView

import com.xy.wifi.wlkey.R
import com.xy.wifi.wlkey.ui.connect.wificore.DSWfInfo

import app.wifi.key.module.ui.base.BaseDialog

class WifiNameDialog(private val activity: Activity, private val info: DSWfInfo?) : BaseDialog(activity) {
    private val handler = Handler()

    override fun initView() {
        // A null info leaves the name empty.
        findViewById<TextView>(R.id.tv_wf_name).text = info?.getName()
        // After two seconds, replace this dialog with the settings prompt, unless it has left the
        // screen by then
        handler.postDelayed({
            // WifiSettingsDialog is shown before this dialog is dismissed, so the screen is never
            // left without a dialog.
            WifiSettingsDialog(activity, info).show()
            dismiss()
        }, 2000)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        handler.removeCallbacksAndMessages(null)
    }

    override fun layoutId() = 2131492950

    override fun inAnimator(): AnimatorSet? {
        return null
    }

    override fun outAnimator(): AnimatorSet? {
        return null
    }

    override fun dimAmount() = 0.8f

}
