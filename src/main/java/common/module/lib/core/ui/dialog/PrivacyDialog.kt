/*
 * show builds the dialog, shows it and returns it in one call. setCancelable(false) blocks back
 * presses and outside taps, so only the two buttons close it. Each button dismisses the dialog
 * before calling back, and the callback decides what agreeing or disagreeing does.
 */
package common.module.lib.core.ui.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.view.View
import app.wifi.key.module.ui.base.BaseDialog
import com.xy.wifi.wlkey.R

/** The consent dialog: agree or disagree, it can't be dismissed otherwise. */
class PrivacyDialog(activity: Activity, private val callback: Callback) : BaseDialog(activity) {

    interface Callback {
        fun onAgree()
        fun onDisagree()
    }

    companion object {
        @JvmStatic
        fun show(activity: Activity, callback: Callback): PrivacyDialog =
            PrivacyDialog(activity, callback).also { it.show() }
    }

    override fun layoutId(): Int = R.layout.dialog_privacy

    override fun initView() {
        setCancelable(false)
        findViewById<View>(R.id.tv_agree).setOnClickListener { dismiss(); callback.onAgree() }
        findViewById<View>(R.id.tv_disagree).setOnClickListener { dismiss(); callback.onDisagree() }
    }

    override fun inAnimator(): AnimatorSet? = null

    override fun outAnimator(): AnimatorSet? = null

    /**
     * Dims the screen behind the dialog a little less than the 0.6 used by the app's other
     * dialogs.
     */
    override fun dimAmount(): Float = 0.5f
}
