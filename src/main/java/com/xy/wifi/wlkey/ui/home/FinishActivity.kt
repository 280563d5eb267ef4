/*
 * Shows the result screen for the status chosen by the from_statu extra, then points the user to a
 * follow-up action. initView fills the title and two result lines for statuses 1 to 9, reading a
 * per-status timestamp in SPUtils to choose between a repeat-visit text and a fresh-figure text,
 * and it posts a BannerUpdate. initData asks finishPageGuide for a follow-up type, which arrives
 * in applyType. applyType sets up the guide panel and, for a non-zero type, starts a six-second
 * countdown on the commit button. navigateNext runs when the countdown ends or the button is
 * tapped; it logs guide-page click events, opens the screen for the type and closes this one.
 */
package com.xy.wifi.wlkey.ui.home

import android.os.Bundle
import android.os.CountDownTimer
import android.text.Html
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat

import com.airbnb.lottie.LottieAnimationView
import com.umeng.analytics.MobclickAgent
import com.xy.wifi.wlkey.R
import com.xy.wifi.wlkey.bean.BannerUpdate
import com.xy.wifi.wlkey.ui.base.MRBaseActivity

import java.util.Date

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity

import core.lib.tools.util.ext.Utils
import lib.common.app.core.util.StatusBarHelper
import base.base.core.common.view.ClickUtil
import com.zennora.tools.base.util.SPUtils
import com.zennora.tools.base.ext.finishPageGuide
import com.zennora.tools.base.ext.finishJudge
import com.zennora.tools.base.ext.loadInterNative
import com.zennora.tools.base.ext.randomInt

class FinishActivity : MRBaseActivity() {

    // 1.流量检测,2,网络加速，3网络测速 4，进入网络诊断，5，网络安全检测
    var type: Int = 0
        /**
         * The setter is private, and in this class only applyType writes type. It stays 0 until
         * applyType runs, and navigateNext reads it to pick the next screen.
         */
        private set

    /**
     * startCountDown creates it and onDestroy cancels it. It stays null until a non-zero type
     * reaches applyType.
     */
    private var timer: CountDownTimer? = null

    /**
     * Read from the ifFromGuidePage extra. When it is true, statuses 6 to 9 send MobclickAgent
     * events both when the result is shown and when the user moves on.
     */
    private var fromGuidePage = false

    override fun onBackPressed() {
        // The back icon also calls onBackPressed, so both back paths end up in finishJudge.
        finishJudge()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Without this cancel, the timer would keep ticking after the screen is gone, and its
        // onFinish would still call navigateNext and open another screen.
        timer?.cancel()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun initView(savedInstanceState: Bundle?) {
        val rlComTitle = findViewById<RelativeLayout>(R.id.rl_com_title)
        StatusBarHelper.init(this, rlComTitle)
        StatusBarHelper.setDarkText(this, false)
        // Each extra has a fallback: false for the guide flag and 1 for the status. A launch
        // without extras therefore renders the status 1 result.
        fromGuidePage = intent.getBooleanExtra("ifFromGuidePage", false)
        fromStatu = intent.getIntExtra("from_statu", 1)
        // Nullable, and only statuses 2 and 3 use it. They put it straight into a string template,
        // so a missing extra shows as the text null, for example null%.
        val number = intent.getStringExtra("number")
        val frameLayout= findViewById<FrameLayout>(R.id.fl_g_a)
        // Called before the status branch, so it runs for every status, unknown ones included.
        loadInterNative(frameLayout)
        // Each status uses its own SPUtils key. A status outside 1 to 9 matches no branch, so the
        // layout's own texts stay on screen, but the BannerUpdate and back-icon setup below still
        // run.
        when (fromStatu) {
            1 -> {
                val tvTitle = findViewById<TextView>(R.id.tv_common_title)
                tvTitle.text = "流量检测完成"
                // 30 * 60 * 1000 = 1,800,000 ms, a 30-minute window. Inside the window the screen
                // shows the already-enabled state. Outside it, a figure from randomInt is
                // shown and the window restarts.
                if (Date().time - SPUtils.getLong("guide_lljc_time") < 30 * 60 * 1000) {
                    val tvText = findViewById<TextView>(R.id.tv_text)
                    tvText.text = "流量监控已开启"
                    val tvText1 = findViewById<TextView>(R.id.tv_text1)
                    tvText1.text = "实时检测异常流量消耗"
                } else {
                    val tvText = findViewById<TextView>(R.id.tv_text)
                    tvText.text =
                        Html.fromHtml("可节省<font color='#FFF385'><big>${randomInt(100, 300)}MB</big></font>流量")
                    val tvText1 = findViewById<TextView>(R.id.tv_text1)
                    tvText1.text = "实时检测异常流量消耗"
                    // A new window starts only here, and repeat visits inside the window write
                    // nothing, so they don't extend it. Example: a first visit at minute 0 stores
                    // 0. A visit at minute 20 shows the enabled text and leaves 0 stored. A visit
                    // at minute 31 shows a new figure and stores 31.
                    SPUtils.putLong("guide_lljc_time", System.currentTimeMillis())
                }
            }
            2 -> {
                val tvTitle = findViewById<TextView>(R.id.tv_common_title)
                tvTitle.text = "网络加速完成"
                val tvText = findViewById<TextView>(R.id.tv_text)
                tvText.text =
                    Html.fromHtml("网络速度已提升<font color='#FFF385'><big>${number}%</big></font>")
                val tvText1 = findViewById<TextView>(R.id.tv_text1)
                tvText1.text =
                    Html.fromHtml("已完成<font color='#FFF385'><big>${randomInt(2, 9)}项</big></font>网络加速")
                // Statuses 2, 3, 4, 7 and 9 show the same texts whatever the time, but still keep
                // their key on the same 30-minute window. The >= test is the exact complement of
                // the < test in the two-branch statuses, so at exactly 1,800,000 ms the key is
                // rewritten.
                if (Date().time - SPUtils.getLong("guide_wljs_time") >= 30 * 60 * 1000) {
                    SPUtils.putLong("guide_wljs_time", System.currentTimeMillis())
                }
            }
            3 -> {
                val tvTitle = findViewById<TextView>(R.id.tv_common_title)
                tvTitle.text = "网络测速完成"
                val tvText = findViewById<TextView>(R.id.tv_text)
                tvText.text =
                    Html.fromHtml("当前网速<font color='#FFF385'><big>${number}Mdps</big></font>")
                val tvText1 = findViewById<TextView>(R.id.tv_text1)
                tvText1.text = Html.fromHtml("测速完成,加速保护中")
                if (Date().time - SPUtils.getLong("guide_wlcs_time") >= 30 * 60 * 1000) {
                    SPUtils.putLong("guide_wlcs_time", System.currentTimeMillis())
                }
            }
            4 -> {
                val tvTitle = findViewById<TextView>(R.id.tv_common_title)
                tvTitle.text = "网络诊断完成"
                val tvText = findViewById<TextView>(R.id.tv_text)
                tvText.text = "网络诊断完毕"
                val tvText1 = findViewById<TextView>(R.id.tv_text1)
                tvText1.text = "当前网络综合评估：一般"
                if (Date().time - SPUtils.getLong("guide_wlzd_time") >= 30 * 60 * 1000) {
                    SPUtils.putLong("guide_wlzd_time", System.currentTimeMillis())
                }
            }
            5 -> {
                val tvTitle = findViewById<TextView>(R.id.tv_common_title)
                tvTitle.text = "网络安全检测完成"
                // Same window logic as status 1, under its own key. Both branches show the same
                // first line and differ only in the second.
                if (Date().time - SPUtils.getLong("guide_wlaqjc_time") < 30 * 60 * 1000) {
                    val tvText = findViewById<TextView>(R.id.tv_text)
                    tvText.text = "当前网络状态良好"
                    val tvText1 = findViewById<TextView>(R.id.tv_text1)
                    tvText1.text = "安全检测通过"
                } else {
                    val tvText = findViewById<TextView>(R.id.tv_text)
                    tvText.text = "当前网络状态良好"
                    val tvText1 = findViewById<TextView>(R.id.tv_text1)
                    tvText1.text =
                        Html.fromHtml("已通过<font color='#FFF385'><big>${randomInt(2, 9)}项</big></font>安全检测")
                    SPUtils.putLong("guide_wlaqjc_time", System.currentTimeMillis())
                }
            }
            6 -> {
                // Statuses 6 to 9 log a result event only when the screen was opened from the
                // guide page. Statuses 1 to 5 log nothing here.
                if (fromGuidePage) {
                    MobclickAgent.onEvent(this, "sjjs_result")
                }
                val tvTitle = findViewById<TextView>(R.id.tv_common_title)
                tvTitle.text = "防蹭网检测完成"
                if (Date().time - SPUtils.getLong("guide_fcw_time") < 30 * 60 * 1000) {
                    val tvText = findViewById<TextView>(R.id.tv_text)
                    tvText.text = "防蹭网已开启"
                    val tvText1 = findViewById<TextView>(R.id.tv_text1)
                    tvText1.text = "已屏蔽掉所有异常蹭网设备"
                } else {
                    val tvText = findViewById<TextView>(R.id.tv_text)
                    tvText.text =
                        Html.fromHtml("已清理<font color='#FFF385'><big>${randomInt(2, 15)}台</big></font>可疑设备")
                    val tvText1 = findViewById<TextView>(R.id.tv_text1)
                    tvText1.text = "防蹭网已开启"
                    SPUtils.putLong("guide_fcw_time", System.currentTimeMillis())
                }
            }
            7 -> {
                if (fromGuidePage) {
                    MobclickAgent.onEvent(this, "bdcs_result")
                }
                val tvTitle = findViewById<TextView>(R.id.tv_common_title)
                tvTitle.text = "信号增强完成"
                val tvText = findViewById<TextView>(R.id.tv_text)
                tvText.text = "信号增强已开启"
                val tvText1 = findViewById<TextView>(R.id.tv_text1)
                tvText1.text = "刷视频玩游戏更畅快"
                if (Date().time - SPUtils.getLong("guide_zqxh_time") >= 30 * 60 * 1000) {
                    SPUtils.putLong("guide_zqxh_time", System.currentTimeMillis())
                }
            }
            8 -> {
                if (fromGuidePage) {
                    MobclickAgent.onEvent(this, "sjjw_result")
                }
                val tvTitle = findViewById<TextView>(R.id.tv_common_title)
                tvTitle.text = "防破解完成"
                if (Date().time - SPUtils.getLong("guide_fpj_time") < 30 * 60 * 1000) {
                    val tvText = findViewById<TextView>(R.id.tv_text)
                    tvText.text = "当前网络状态安全"
                    val tvText1 = findViewById<TextView>(R.id.tv_text1)
                    tvText1.text = "网络传输安全保护已开启"
                } else {
                    val tvText = findViewById<TextView>(R.id.tv_text)
                    tvText.text =
                        Html.fromHtml("已清除<font color='#FFF385'><big>${randomInt(2, 15)}项</big></font>网络安全隐患")
                    val tvText1 = findViewById<TextView>(R.id.tv_text1)
                    tvText1.text = "网络传输安全保护已开启"
                    SPUtils.putLong("guide_fpj_time", System.currentTimeMillis())
                }
            }
            9 -> {
                if (fromGuidePage) {
                    MobclickAgent.onEvent(this, "dcjc_result")
                }
                val tvTitle = findViewById<TextView>(R.id.tv_common_title)
                tvTitle.text = "WiFi保镖完成"
                val tvText = findViewById<TextView>(R.id.tv_text)
                tvText.text = "WiFi保镖已开启"
                val tvText1 = findViewById<TextView>(R.id.tv_text1)
                tvText1.text = "持续保护WiFi信息安全"
                if (Date().time - SPUtils.getLong("guide_wifibb_time") >= 30 * 60 * 1000) {
                    SPUtils.putLong("guide_wifibb_time", System.currentTimeMillis())
                }
            }
        }
        // Posted on the default EventBus every time initView runs, after the texts are set and
        // whatever the status. What it triggers depends on its subscribers.
        EventBus.getDefault().post(BannerUpdate(0, 1, null))
        val ivBack = findViewById<ImageView>(R.id.iv_com_back)
        ClickUtil.setClick(ivBack, object : ClickUtil.Callback {
            override fun onClick() {
                onBackPressed()
            }
        })
    }

    /**
     * Drives the commit button label for six seconds, then moves on by itself through
     * navigateNext. The timer is stored in timer so that onDestroy can stop it.
     */
    private fun startCountDown(actionType: Int) {
        timer = object : CountDownTimer(6000L, 1000L) {
            override fun onFinish() {
                navigateNext()
            }

            override fun onTick(millisUntilFinished: Long) {
                // Integer division rounds the remaining time down: 5,400 ms left gives 5, and 999
                // ms gives 0.
                val t = (millisUntilFinished / 1000).toInt()
                // Because 0 is skipped, the label never reads 0S. The last value shown stays until
                // onFinish.
                if (t == 0) return
                // Only types 1 to 5 have a label here. Any other non-zero type still counts down
                // and navigates, but the button text is left as it was.
                when (actionType) {
                    1 -> {
                        val tvCommit = findViewById<AppCompatTextView>(R.id.tv_commit)
                        tvCommit.text = "马上处理($t" + "S)"
                    }
                    2 -> {
                        val tvCommit = findViewById<AppCompatTextView>(R.id.tv_commit)
                        tvCommit.text = "立即加速($t" + "S)"
                    }
                    3 -> {
                        val tvCommit = findViewById<AppCompatTextView>(R.id.tv_commit)
                        tvCommit.text = "一键测速($t" + "S)"
                    }
                    4 -> {
                        val tvCommit = findViewById<AppCompatTextView>(R.id.tv_commit)
                        tvCommit.text = "开始诊断($t" + "S)"
                    }
                    5 -> {
                        val tvCommit = findViewById<AppCompatTextView>(R.id.tv_commit)
                        tvCommit.text = "开启保护($t" + "S)"
                    }
                }
            }

        }.start()
    }

    override fun initData() {
        // Statuses 1 to 5 pass fromStatu to finishPageGuide, and every other status uses its
        // defaults. Either way the result arrives in applyType.
        if (fromStatu in 1..5) {
            finishPageGuide(true, fromStatu) {
                applyType(it)

            }
        } else {
            finishPageGuide {
                applyType(it)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_finish
    }

    /**
     * Reached both from the countdown's onFinish and from a tap on the commit button, whichever
     * comes first.
     */
    fun navigateNext() {
        // These click events pair with the result events sent in initView for statuses 6 to 9.
        // Statuses 1 to 5 have no click event.
        if (fromGuidePage) {
            when (fromStatu) {
                6 -> MobclickAgent.onEvent(this, "sjjs_result_click")

                7 -> MobclickAgent.onEvent(this, "bdcs_result_click")

                9 -> MobclickAgent.onEvent(this, "dcjc_result_click")
                8 -> MobclickAgent.onEvent(this, "sjjw_result_click")
            }
        }
        // Type 0, or any value outside 1 to 5, starts no activity, so the screen just closes.
        when (type) {
            1 -> startActivity<LljcActivity>()
            2 -> startActivity<WljsFirstActivity>()
            3 -> startActivity<WlcsActivity>()
            // This is the only target that receives an extra: fun_type set to 3.
            4 -> startActivity<OverallFunActivityOne>("fun_type" to 3)
            5 -> startActivity<WlaqjcActivity>()
        }
        // finish is called on every path. The resulting onDestroy cancels the timer, so a
        // countdown still running after a tap is stopped once the activity is destroyed.
        finish()
    }

    /**
     * Defaults to 1, the same as the intent fallback. initView sets it from from_statu, and
     * initData reads it to choose which finishPageGuide call to make.
     */
    private var fromStatu = 1
    /**
     * Callback target of finishPageGuide. The parameter type shadows the property, so the posted
     * block's startCountDown(type) gets the value passed in, which equals this.type.
     */
    fun applyType(type: Int) {

        this.type = type
        // Type 0 hides the guide panel and the finger animation. The posted block checks the same
        // condition, so no countdown starts. The commit button is still wired to navigateNext,
        // which in that case only closes the screen.
        if (this.type == 0) {
            val llGuideInfo = findViewById<LinearLayoutCompat>(R.id.ll_guide_info)
            llGuideInfo.visibility = View.GONE
            val lavFinger = findViewById<LottieAnimationView>(R.id.lav_finger)
            lavFinger.visibility = View.GONE
        } else {
            // Types 1 to 5 fill the guide panel's three texts and its background. Any other
            // non-zero type keeps the layout's defaults but still gets a countdown. The drawable
            // suffixes don't follow the type number: type 2 uses bg_finish_finger_5 and type 5
            // uses bg_finish_finger_2.
            when (this.type) {
                1 -> {
                    val tvTitle = findViewById<AppCompatTextView>(R.id.tv_title)
                    tvTitle.text = "流量检测"
                    val tvSubhead = findViewById<AppCompatTextView>(R.id.tv_subhead)
                    tvSubhead.text = "检测到流量"
                    val tvTip = findViewById<AppCompatTextView>(R.id.tv_tip)
                    tvTip.text = "消耗异常"
                    val llGuideInfo = findViewById<LinearLayoutCompat>(R.id.ll_guide_info)
                    llGuideInfo.background = resources.getDrawable(R.drawable.bg_finish_finger_1, null)
                }
                2 -> {
                    val tvTitle = findViewById<AppCompatTextView>(R.id.tv_title)
                    tvTitle.text = "网络加速"
                    val tvSubhead = findViewById<AppCompatTextView>(R.id.tv_subhead)
                    tvSubhead.text = "检测到网络"
                    val tvTip = findViewById<AppCompatTextView>(R.id.tv_tip)
                    tvTip.text = "加载过慢"
                    val llGuideInfo = findViewById<LinearLayoutCompat>(R.id.ll_guide_info)
                    llGuideInfo.background = resources.getDrawable(R.drawable.bg_finish_finger_5, null)
                }
                3 -> {
                    val tvTitle = findViewById<AppCompatTextView>(R.id.tv_title)
                    tvTitle.text = "网络测速"
                    val tvSubhead = findViewById<AppCompatTextView>(R.id.tv_subhead)
                    tvSubhead.text = "请及时检测当前"
                    val tvTip = findViewById<AppCompatTextView>(R.id.tv_tip)
                    tvTip.text = "网络卡慢"
                    val llGuideInfo = findViewById<LinearLayoutCompat>(R.id.ll_guide_info)
                    llGuideInfo.background = resources.getDrawable(R.drawable.bg_finish_finger_3, null)
                }
                4 -> {
                    val tvTitle = findViewById<AppCompatTextView>(R.id.tv_title)
                    tvTitle.text = "网络诊断"
                    val tvSubhead = findViewById<AppCompatTextView>(R.id.tv_subhead)
                    tvSubhead.text = "全面诊断你的"
                    val tvTip = findViewById<AppCompatTextView>(R.id.tv_tip)
                    tvTip.text = "网络故障"
                    val llGuideInfo = findViewById<LinearLayoutCompat>(R.id.ll_guide_info)
                    llGuideInfo.background = resources.getDrawable(R.drawable.bg_finish_finger_4, null)
                }
                5 -> {
                    val tvTitle = findViewById<AppCompatTextView>(R.id.tv_title)
                    tvTitle.text = "网络安全检测"
                    val tvSubhead = findViewById<AppCompatTextView>(R.id.tv_subhead)
                    tvSubhead.text = "发现网络存在"
                    val tvTip = findViewById<AppCompatTextView>(R.id.tv_tip)
                    tvTip.text = "安全隐患"
                    val llGuideInfo = findViewById<LinearLayoutCompat>(R.id.ll_guide_info)
                    llGuideInfo.background = resources.getDrawable(R.drawable.bg_finish_finger_2, null)
                }



            }
        }
        // The block first sets the plain label. The countdown ticks then replace it with a version
        // that carries the seconds, for example 马上处理 becomes 马上处理(5S).
        Utils.postAction(this) {
            if (this.type != 0) {
                when (this.type) {
                    1 -> {
                        val tvCommit = findViewById<AppCompatTextView>(R.id.tv_commit)
                        tvCommit.text = "马上处理"
                    }
                    2 -> {
                        val tvCommit = findViewById<AppCompatTextView>(R.id.tv_commit)
                        tvCommit.text = "立即加速"
                    }
                    3 -> {
                        val tvCommit = findViewById<AppCompatTextView>(R.id.tv_commit)
                        tvCommit.text = "一键测速"
                    }
                    4 -> {
                        val tvCommit = findViewById<AppCompatTextView>(R.id.tv_commit)
                        tvCommit.text = "开始诊断"
                    }
                    5 -> {
                        val tvCommit = findViewById<AppCompatTextView>(R.id.tv_commit)
                        tvCommit.text = "开启保护"
                    }
                }
                // Each call here creates a new timer and stores it in timer.
                startCountDown(type)
            }
        }
        // Set outside the type check, so a tap works for every type, including 0. It also lets the
        // user skip the rest of the countdown.
        val tvCommit = findViewById<AppCompatTextView>(R.id.tv_commit)
        ClickUtil.setClick(tvCommit, object : ClickUtil.Callback {
            override fun onClick() {
                navigateNext()
            }
        })
    }
}
