/*
 * Shows a dimmed confirmation dialog without enter or exit animations, whose confirm button
 * notifies an optional listener and then dismisses the dialog; type 1 switches it to a
 * share-success title and image.
 */
package app.wifi.key.module.ui.connect.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.xy.wifi.wlkey.R

import com.zennora.tools.base.ext.click
import app.wifi.key.module.ui.base.BaseDialog

class ShareDialog(mContext: Context, val type: Int) : BaseDialog(mContext) {
    override fun initView() {
        findViewById<TextView>(R.id.tv_sure).click {
            listener?.onSureClick()
            dismiss()
        }

        if (type == 1) {
            findViewById<TextView>(R.id.tv_title).text = "WiFi分享成功"
            findViewById<ImageView>(R.id.iv_share_success).visibility = View.VISIBLE
        }

    }


    override fun layoutId() = 2131493103

    override fun inAnimator(): AnimatorSet? {
        return null
    }

    override fun outAnimator(): AnimatorSet? {
        return null
    }

    override fun dimAmount() = 0.8f


    /**
     * May stay null; the confirm tap then only dismisses the dialog, because the listener is
     * called through a safe call.
     */
    var listener: OnSureClickListener? = null

    interface OnSureClickListener {
        fun onSureClick()
    }
}
