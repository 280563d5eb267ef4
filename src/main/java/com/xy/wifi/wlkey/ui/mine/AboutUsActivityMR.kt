/*
 * Sets up the about screen: a status bar with dark text, a back arrow that closes it, and the
 * version line.
 */
package com.xy.wifi.wlkey.ui.mine

import android.widget.ImageView
import android.widget.TextView
import com.xy.wifi.wlkey.R
import com.xy.wifi.wlkey.ui.base.MRBaseActivity
import com.zennora.tools.base.ext.click
import lib.common.app.core.util.AppUtils
import lib.common.app.core.util.StatusBarHelper

/** About: the app's name and version. */
class AboutUsActivityMR : MRBaseActivity() {

    override fun getLayoutId() = R.layout.activity_about

    override fun initView() {
        StatusBarHelper.init(this, findViewById(R.id.rl_about_top))
        StatusBarHelper.setDarkText(this, true)
        findViewById<ImageView>(R.id.iv_back).click { finish() }
        // With a version name of 1.2.0, the line reads "V 1.2.0".
        findViewById<TextView>(R.id.tv_version).text = "V " + AppUtils.getVersionName()
    }
}
