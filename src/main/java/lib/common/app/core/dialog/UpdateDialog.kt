/*
 * Reuses the dialog_app layout and relabels its buttons. With mustUpdate set, back cannot cancel
 * the dialog and the later button is removed. The update button does not dismiss, so the dialog is
 * still there when the user comes back from the opened page.
 */
package lib.common.app.core.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import app.wifi.key.module.ui.base.BaseDialog
import com.xy.wifi.wlkey.R
import com.zennora.tools.base.ext.click

/** Announces a newer version; download opens its URL. A must-update dialog cannot be put aside. */
class UpdateDialog(
    private val activity: Activity,
    private val versionId: String,
    private val versionBody: String,
    private val downloadUrl: String,
    private val mustUpdate: Boolean
) : BaseDialog(activity) {

    override fun layoutId() = R.layout.dialog_app

    override fun initView() {
        setCancelable(!mustUpdate)
        // A versionId of "2.0" gives the title "发现新版本 V 2.0".
        findViewById<TextView>(R.id.tv_title).text = "发现新版本 V $versionId"
        findViewById<TextView>(R.id.tv_content).text = versionBody
        findViewById<TextView>(R.id.tv_cancel).let {
            it.text = "以后再说"
            // GONE also frees the button's space in the layout, unlike INVISIBLE.
            it.visibility = if (mustUpdate) View.GONE else View.VISIBLE
            it.click { dismiss() }
        }
        findViewById<TextView>(R.id.tv_sure).let {
            it.text = "立即更新"
            // Hands downloadUrl to whatever app handles ACTION_VIEW, such as a browser.
            it.click { activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl))) }
        }
    }

    override fun inAnimator(): AnimatorSet? = null

    override fun outAnimator(): AnimatorSet? = null

    override fun dimAmount() = 0.6f
}
