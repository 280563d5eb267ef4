package lib.common.app.core.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.widget.TextView
import app.wifi.key.module.ui.base.BaseDialog
import com.xy.wifi.wlkey.R
import com.zennora.tools.base.ext.click

/**
 * The logout confirmations: type 0 asks whether to log out, type 1 confirms that the data is
 * cleared (RevokeDialog is type 2). Confirm calls the listener set by setOnDismiss; cancel only closes.
 */
open class AppDialog(activity: Activity, private val type: Int) : BaseDialog(activity) {

    interface OnClickListener {
        fun onEventClick()
    }

    private var listener: OnClickListener? = null

    fun setOnDismiss(listener: OnClickListener) {
        this.listener = listener
    }

    override fun layoutId() = R.layout.dialog_app

    override fun initView() {
        val (title, content) = when (type) {
            0 -> "注销账号" to "注销后，您在本应用中的设置和记录将被清除，确定要注销吗？"
            1 -> "再次确认" to "注销后无法恢复，确定继续注销吗？"
            else -> "撤销同意" to "撤销后将不再使用本应用的服务，并退出应用，确定撤销对用户协议和隐私政策的同意吗？"
        }
        findViewById<TextView>(R.id.tv_title).text = title
        findViewById<TextView>(R.id.tv_content).text = content
        findViewById<TextView>(R.id.tv_cancel).click { dismiss() }
        findViewById<TextView>(R.id.tv_sure).click {
            dismiss()
            listener?.onEventClick()
        }
    }

    override fun inAnimator(): AnimatorSet? = null

    override fun outAnimator(): AnimatorSet? = null

    override fun dimAmount() = 0.6f
}
