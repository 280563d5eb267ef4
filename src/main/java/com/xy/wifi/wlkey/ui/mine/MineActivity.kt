/*
 * Builds the "mine" settings screen and wires each row to an action: a toggle stored in FFAC,
 * agreement pages opened through ShareHelper, the about and feedback screens, an update check, and
 * two exit flows. The update check runs a coroutine that sends an MRUpdateRequest, reads the JSON
 * in the returned configValue as an MRUpdateInfoBean, and then either shows an UpdateDialog or a
 * "already the latest version" toast. Account deregistration (two dialogs) and agreement
 * revocation (one dialog) both end by posting exitRunnable on delayHandler for 3000 ms. The
 * dialogs are created lazily and kept in fields for reuse. The SPUtils flag "isFirst2" links
 * initView to onResume.
 */
package com.xy.wifi.wlkey.ui.mine

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.RequiresApi

import com.google.gson.Gson
import com.umeng.analytics.MobclickAgent
import com.xy.wifi.wlkey.R
import com.xy.wifi.wlkey.bean.MRUpdateInfoBean
import com.xy.wifi.wlkey.bean.MRUpdateRequest
import com.xy.wifi.wlkey.ui.base.MRBaseActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import app.core.common.lib.util.FFAC
import com.zennora.tools.base.util.ActivityStackManager
import common.module.lib.core.config.AgreementStore
import com.zennora.tools.base.ext.loadInterNative
import com.zennora.tools.base.util.SPUtils
import lib.common.app.core.api.ApiFactory
import lib.common.app.core.dialog.AppDialog
import lib.common.app.core.dialog.RevokeDialog
import lib.common.app.core.dialog.UpdateDialog
import com.app.common.base.util.ClickHelper
import lib.common.app.core.page.helper.ShareHelper
import lib.common.app.core.util.AppUtils
import common.module.lib.core.util.ChannelHelper
import base.base.core.common.view.ClickUtil
import lib.common.app.core.util.StatusBarHelper
import lib.common.app.core.util.ToastUtils
import lib.common.app.core.util.VersionUtil

class MineActivity : MRBaseActivity() {

    /**
     * Holds the most recent update-check coroutine. Each tap on the update row overwrites it, so
     * onDestroy cancels only the last one launched.
     */
    private var updateJob: Job? = null

    /**
     * Supplies every view id that initView looks up. Each of those lookups assumes the id exists
     * in this layout.
     */
    override fun getLayoutId(): Int = R.layout.activity_mine

    /**
     * The body is empty. All setup for this screen happens in initView.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    override fun initData() {
    }

    /**
     * Each dialog field is created the first time its row is tapped and reused afterwards. Each
     * tap installs a new listener on it before showing it again.
     */
    private var revokeDialog: RevokeDialog? = null
    private var logoutConfirmDialog: AppDialog? = null
    private var logoutDialog: AppDialog? = null
    private var updateDialog: UpdateDialog? = null

    private val mainHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Carries the delayed exitRunnable posted by both exit flows. exitRunnable empties this
     * handler's queue before closing the app.
     */
    private var delayHandler: Handler = Handler(Looper.getMainLooper())

    override fun onDestroy() {
        super.onDestroy()
        // Drops any runnables still queued on mainHandler and a running update check once the
        // activity is gone.
        mainHandler.removeCallbacksAndMessages(null)
        updateJob?.cancel()
    }
    @RequiresApi(Build.VERSION_CODES.M)
    override fun onResume() {
        super.onResume()
        // initView sets this flag to true on every creation, so the native ad slot fl_g_a is
        // filled on the first resume of each instance, and clearing it here keeps later resumes from filling it again.
        if (SPUtils.getBoolean("isFirst2")) {
            SPUtils.putBoolean("isFirst2", false)
            findViewById<FrameLayout>(R.id.fl_g_a).let {
                loadInterNative(it)
            }
        }
    }

    /**
     * Runs 3 s after either exit flow is confirmed. It clears other queued posts, so confirming
     * twice still exits once. It also switches FFAC off and marks the agreement as not agreed, and
     * only after that finishes every activity on the stack.
     */
    private val exitRunnable = Runnable {
        delayHandler.removeCallbacksAndMessages(null)
        FFAC.getInstance().setEnabled(false)
        AgreementStore.setAgreed(false)
        ActivityStackManager.getInstance().finishAll()
    }

    /**
     * This is the second step of deregistration, reached only from logoutDialog's listener.
     */
    fun showLogoutConfirmDialog() {
        if (logoutConfirmDialog == null) {
            logoutConfirmDialog = AppDialog(this@MineActivity, 1)
        }
        logoutConfirmDialog!!.let {
            // The listener shows a toast saying the account is deregistered and the app exits in 3
            // s. The 3000 ms delay below matches that message.
            it.setOnDismiss(object : AppDialog.OnClickListener {
                override fun onEventClick() {
                    Toast.makeText(
                        this@MineActivity,
                        "已注销，3s后将自动退出应用",
                        Toast.LENGTH_SHORT
                    )
                        .show()
                    // If the dialog is confirmed at 0 s and again at 1 s, two runnables are
                    // queued. The one due at 3 s runs first and removes the other one due at 4 s.
                    delayHandler.postDelayed(exitRunnable, 3000)
                }
            })
            it.show()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // initView runs before the first onResume of each instance, so this true value is what
        // onResume sees first.
        SPUtils.putBoolean("isFirst2", true)

        // Sets up the status bar against the rl_pro_top header, then calls setDarkText with false.
        StatusBarHelper.init(
            this,
            findViewById<RelativeLayout>(R.id.rl_pro_top)
        )
        StatusBarHelper.setDarkText(this, false)
        val tvVersion = findViewById<TextView>(R.id.tv_version)
        // For example, a versionName of "1.2.0" shows as "V 1.2.0".
        tvVersion.text = "V " + AppUtils.getVersionName()

        findViewById<ImageButton>(R.id.iv_check).let {
            // The button's selected state mirrors FFAC's enabled flag. The click handler below
            // flips the selection and writes the new value back, so the two stay in step.
            it.isSelected = FFAC.getInstance().isEnabled
        }
        ClickHelper.setOnClick(findViewById<ImageButton>(R.id.iv_check)) {
            findViewById<ImageButton>(R.id.iv_check).let {
                it.isSelected =
                    !it.isSelected
                FFAC.getInstance().setEnabled(findViewById<ImageButton>(R.id.iv_check).isSelected)
            }
        }
        // The rl_protect row is hidden on every creation, so its contents are never reachable from
        // this screen.
        findViewById<RelativeLayout>(R.id.rl_protect).visibility = View.GONE
        ClickUtil.setClick(findViewById<ImageView>(R.id.iv_back),
            object : ClickUtil.Callback {
                override fun onClick() {
                    finish()
                }
            })
        ClickUtil.setClick(findViewById<RelativeLayout>(R.id.rl_update1),
            object : ClickUtil.Callback {
                override fun onClick() {
                    MobclickAgent.onEvent(this@MineActivity, "jcgx")
                    // Every field of the request is fixed except channelName, which comes from the
                    // install channel.
                    val info = MRUpdateRequest()
                    info.appSource = "wfwlysC"
                    info.channelName = ChannelHelper.getChannel(this@MineActivity)
                    info.configKey = "version_message_info"
                    // The coroutine runs on Dispatchers.Main, so dialogs and toasts can be shown
                    // directly from the result handling.
                    updateJob = CoroutineScope(Dispatchers.Main).launch {
                        try {
                            val api = ApiFactory(1).get()

                            val result = api.check(info)
                            // Several cases all end in the same toast: a non-200 code, null data,
                            // an empty configValue, a status other than 1, compare returning
                            // false, or any exception.
                            if (result.code == 200 && result.data != null) {
                                result.data?.let {
                                    if (!it.configValue.isNullOrEmpty()) {
                                        val bean = Gson().fromJson(
                                            it.configValue,
                                            MRUpdateInfoBean::class.java
                                        )
                                        if (it.status == 1) { // 有最新的版本
                                            if (bean != null && bean.versionId != null) {
                                                // The installed versionName is compared with the
                                                // remote versionId. Only a true result leads to the
                                                // update dialog.
                                                if (VersionUtil.compare(
                                                        AppUtils.getVersionName(),
                                                        bean.versionId!!
                                                    )
                                                ) {
                                                    // The !! operators throw if versionBody, downloadUrl
                                                    // or mustUpdate is null. The catch below turns that
                                                    // into the "latest version" toast.
                                                    updateDialog = UpdateDialog(
                                                        this@MineActivity,
                                                        bean.versionId!!,
                                                        bean.versionBody!!,
                                                        bean.downloadUrl!!,
                                                        bean.mustUpdate!!
                                                    )
                                                    updateDialog!!.show()
                                                } else {
                                                    ToastUtils.show("您已是最新版本")
                                                }
                                            }
                                        } else {
                                            ToastUtils.show("您已是最新版本")
                                        }
                                    } else {
                                        ToastUtils.show("您已是最新版本")
                                    }
                                }

                            } else {
                                ToastUtils.show("您已是最新版本")
                            }
                        }catch (e:Exception){
                            ToastUtils.show("您已是最新版本")
                        }

                    }
                }
            })


        // Opens the page with key user_agreement, titled "用户协议" (user agreement).
        ClickUtil.setClick(findViewById<RelativeLayout>(R.id.rl_invite1),
            object : ClickUtil.Callback {
                override fun onClick() {
                    MobclickAgent.onEvent(this@MineActivity, "yhxy")
                    showDetail("user_agreement", "用户协议")
                }
            })
        // Logs the analytics event, then opens AboutUsActivityMR.
        ClickUtil.setClick(findViewById<RelativeLayout>(R.id.rl_gywm),
            object : ClickUtil.Callback {
                override fun onClick() {
                    MobclickAgent.onEvent(this@MineActivity, "gywm")
                    startActivity(Intent(this@MineActivity, AboutUsActivityMR::class.java))
                }
            })
        // Logs the analytics event, then opens FeedbackActivityMR.
        ClickUtil.setClick(findViewById<RelativeLayout>(R.id.rl_yjfk),
            object : ClickUtil.Callback {
                override fun onClick() {
                    MobclickAgent.onEvent(this@MineActivity, "yjfk")
                    startActivity(Intent(this@MineActivity, FeedbackActivityMR::class.java))
                }
            })
        // Opens the page with key privacy_agreement, titled "隐私协议" (privacy agreement).
        ClickUtil.setClick(findViewById<RelativeLayout>(R.id.rl_ys),
            object : ClickUtil.Callback {
                override fun onClick() {
                    MobclickAgent.onEvent(this@MineActivity, "ysxy")
                    showDetail(
                        "privacy_agreement",
                        "隐私协议"
                    )
                }
            })
        ClickUtil.setClick(findViewById<RelativeLayout>(R.id.rl_account_unregist),
            object : ClickUtil.Callback {
                override fun onClick() {
                    MobclickAgent.onEvent(this@MineActivity, "zhzx")
                    // The first dialog is AppDialog with mode 0. Confirming it opens the mode 1
                    // dialog in showLogoutConfirmDialog, and confirming that one schedules the
                    // exit.
                    if (logoutDialog == null) {
                        logoutDialog = AppDialog(this@MineActivity, 0)
                    }
                    logoutDialog.let {
                        it!!.setOnDismiss(object :
                            AppDialog.OnClickListener {
                            override fun onEventClick() {
                                showLogoutConfirmDialog()
                            }
                        })
                        it.show()
                    }

                }
            })
        // This row and the next open their pages without logging an analytics event, unlike the
        // other rows.
        ClickUtil
            .setClick(findViewById<RelativeLayout>(R.id.rl_sdk), object : ClickUtil.Callback {
                override fun onClick() {
                    showDetail("sdk_list_agreement", "第三方SDK列表")
                }
            })
        ClickUtil
            .setClick(findViewById<RelativeLayout>(R.id.rl_detailed), object : ClickUtil.Callback {
                override fun onClick() {
                    showDetail(
                        "detailed_list_agreement",
                        "收集个人信息明示清单"
                    )
                }
            })
        ClickUtil
            .setClick(findViewById<RelativeLayout>(R.id.rl_delete_user), object : ClickUtil.Callback {
                override fun onClick() {
                    MobclickAgent.onEvent(this@MineActivity, "cxxy")
                    // Revocation uses a single RevokeDialog. Confirming it shows a toast saying
                    // the agreement is revoked and the app exits in 3 s, then schedules the same
                    // exit as deregistration.
                    if (revokeDialog == null) {
                        revokeDialog = RevokeDialog(this@MineActivity)
                    }
                    revokeDialog!!
                        .let {
                            it.setOnDismiss(object :
                                RevokeDialog.OnClickListener {
                                override fun onEventClick() {
                                    Toast.makeText(
                                        this@MineActivity,
                                        "已撤销协议，3s后将自动退出应用",
                                        Toast.LENGTH_SHORT
                                    )
                                        .show()
                                    delayHandler.postDelayed(exitRunnable, 3000)
                                }
                            })
                            it.show()
                        }

                }
            })

    }

    /**
     * Passes the agreement key and the page title to ShareHelper.open, with this activity as the
     * context.
     */
    private fun showDetail(path: String, title: String) =
        ShareHelper.open(this, path, title)


}
