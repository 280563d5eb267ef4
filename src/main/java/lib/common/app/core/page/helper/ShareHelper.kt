package lib.common.app.core.page.helper

import android.app.Activity
import android.content.Intent
import com.zennora.tools.base.util.SPUtils
import lib.common.app.core.page.WebActivity

object ShareHelper {
    /** Opens the web screen titled title on the agreement URL stored under key. */
    fun open(activity: Activity, key: String, title: String) = activity.startActivity(
        Intent(activity, WebActivity::class.java)
            .putExtra(WebActivity.TITLE, title)
            .putExtra(WebActivity.URL, SPUtils.getString(key))
    )
}
