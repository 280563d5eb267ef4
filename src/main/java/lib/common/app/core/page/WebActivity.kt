/*
 * Reads the TITLE and URL extras once in initView; a missing URL loads the empty string. A plain
 * WebViewClient keeps followed links inside this WebView instead of handing them to a browser.
 */
package lib.common.app.core.page

import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import com.xy.wifi.wlkey.R
import com.xy.wifi.wlkey.ui.base.MRBaseActivity
import com.zennora.tools.base.ext.click
import lib.common.app.core.util.StatusBarHelper

/** A titled page showing one URL (the agreements). */
class WebActivity : MRBaseActivity() {

    /**
     * Extra keys that callers must use when starting this screen.
     */
    companion object {
        const val TITLE = "title"
        const val URL = "url"
    }

    override fun getLayoutId() = R.layout.activity_web

    override fun initView() {
        StatusBarHelper.init(this, findViewById(R.id.rl_web_top))
        StatusBarHelper.setDarkText(this, true)
        findViewById<ImageView>(R.id.iv_back).click { finish() }
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra(TITLE)
        findViewById<WebView>(R.id.web_view).let {
            it.webViewClient = WebViewClient()
            it.loadUrl(intent.getStringExtra(URL) ?: "")
        }
    }
}
