/*
 * Shows a first-install guide with four Wi-Fi check rows, each opening a function screen with a
 * fun_type extra and ifFromGuidePage set to true. On every resume, updateStatus asks
 * firstInstallGuideStateJudge for each row's state: 0 shows the action label and orange text, and
 * any other value shows the done icon and grey text. It then returns all rows to the idle look
 * with resetViews and lets firstInstallGuidePriorityJudge pick one row to animate, or leave for
 * home on 0. The isGuide flag written in initView lets showNoticeIfGuide show its notice for the
 * first highlighted step only.
 */
package com.xy.wifi.wlkey.ui.guide

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat

import com.airbnb.lottie.LottieAnimationView
import com.umeng.analytics.MobclickAgent
import com.xy.wifi.wlkey.R
import com.xy.wifi.wlkey.ui.MainActivityMR
import com.xy.wifi.wlkey.ui.base.MRBaseActivity
import com.xy.wifi.wlkey.ui.home.OverallFunActivityOne
import com.xy.wifi.wlkey.ui.home.OverallFunActivityTwo

import org.jetbrains.anko.startActivity

import app.lib.core.util.ext.Utils
import base.base.core.common.view.ClickUtil
import com.zennora.tools.base.util.SPUtils
import com.zennora.tools.base.ext.firstInstallGuidePriorityJudge
import com.zennora.tools.base.ext.firstInstallGuideStateJudge
import com.zennora.tools.base.ext.firstInstallNoGuideNumber
import com.zennora.tools.base.ext.randomInt
import lib.common.app.core.util.StatusBarHelper

class GuideActivity : MRBaseActivity() {


    /**
     * Drawn once per activity instance, so the device count in the first row stays the same across
     * resumes and changes only when the activity is recreated.
     */
    val randomValue: Int = randomInt(2,9)

    override fun getLayoutId() = 2131492896

    override fun initData() {
        StatusBarHelper.init(this, findViewById<LinearLayoutCompat>(R.id.ll_top_info))
    }

    override fun onResume() {
        super.onResume()
        // Rebuilt on each resume so that coming back from a function screen shows that row's new
        // state and recomputes which row is highlighted.
        updateStatus()
    }

    override fun initView(savedInstanceState: Bundle?) {


        // Written before any row is clicked, so showNoticeIfGuide finds the flag set once firstInstallGuidePriorityJudge
        // reports a step.
        SPUtils.put("isGuide",true)

        // Red spans mark the risk wording in the tips of rows 2 and 3; these are set once, unlike
        // the row titles that updateStatus rewrites on each resume.
        findViewById<AppCompatTextView>(R.id.tv_fun2_tip).text = Html.fromHtml("优化为<font color='#E84C4C'>更强、更稳定</font>的信号节点")
        findViewById<AppCompatTextView>(R.id.tv_fun3_tip).text = Html.fromHtml("可能导致<font color='#E84C4C'>聊天信息被窃取</font>")

        ClickUtil.setClick(findViewById<AppCompatImageView>(R.id.im_back), object : ClickUtil.Callback {
            override fun onClick() {
                onBackPressed()
            }
        })

        // Rows 1 and 3 both open OverallFunActivityOne and rows 2 and 4 both open
        // OverallFunActivityTwo; fun_type 1 or 2 tells apart the two rows sharing a screen, and
        // Anko passes each pair as an intent extra.
        ClickUtil.setClick(findViewById<RelativeLayout>(R.id.rl_fun1), object : ClickUtil.Callback {
            override fun onClick() {
                MobclickAgent.onEvent(this@GuideActivity, "gp_click_sjjs")
                startActivity<OverallFunActivityOne>("fun_type" to 1,"ifFromGuidePage" to true)
            }
        })

        ClickUtil.setClick(findViewById<RelativeLayout>(R.id.rl_fun2), object : ClickUtil.Callback {
            override fun onClick() {
                MobclickAgent.onEvent(this@GuideActivity, "gp_click_bdcs")
                startActivity<OverallFunActivityTwo>("fun_type" to 1,"ifFromGuidePage" to true)
            }
        })

        ClickUtil.setClick(findViewById<RelativeLayout>(R.id.rl_fun3), object : ClickUtil.Callback {
            override fun onClick() {
                MobclickAgent.onEvent(this@GuideActivity, "gp_click_sjjw")
                startActivity<OverallFunActivityOne>("fun_type" to 2,"ifFromGuidePage" to true)
            }
        })

        ClickUtil.setClick(findViewById<RelativeLayout>(R.id.rl_fun4), object : ClickUtil.Callback {
            override fun onClick() {
                MobclickAgent.onEvent(this@GuideActivity, "gp_click_dcjc")
                startActivity<OverallFunActivityTwo>("fun_type" to 2,"ifFromGuidePage" to true)
            }
        })
    }


    /**
     * Returns all four rows to the idle look: the same drawable on each background, backdrop
     * animations INVISIBLE so they keep their layout space, and icon animations GONE so they take
     * none.
     */
    fun resetViews() {
        findViewById<RelativeLayout>(R.id.rl_fun1).background = resources.getDrawable(2131230826, null)
        findViewById<RelativeLayout>(R.id.rl_fun2).background = resources.getDrawable(2131230826, null)
        findViewById<RelativeLayout>(R.id.rl_fun3).background = resources.getDrawable(2131230826, null)
        findViewById<RelativeLayout>(R.id.rl_fun4).background = resources.getDrawable(2131230826, null)

        findViewById<LottieAnimationView>(R.id.lv_bg1).visibility = View.INVISIBLE
        findViewById<LottieAnimationView>(R.id.lv_bg2).visibility = View.INVISIBLE
        findViewById<LottieAnimationView>(R.id.lv_bg3).visibility = View.INVISIBLE
        findViewById<LottieAnimationView>(R.id.lv_bg4).visibility = View.INVISIBLE
        findViewById<LottieAnimationView>(R.id.lv_fun1).visibility = View.GONE
        findViewById<LottieAnimationView>(R.id.lv_fun2).visibility = View.GONE
        findViewById<LottieAnimationView>(R.id.lv_fun3).visibility = View.GONE
        findViewById<LottieAnimationView>(R.id.lv_fun4).visibility = View.GONE
    }

    /**
     * Does not call super, so back never simply pops this screen; it always logs guidepage_back
     * and routes through goToHome. The priority-0 branch in updateStatus reuses this, so both
     * analytics events are logged there too.
     */
    override fun onBackPressed() {
        MobclickAgent.onEvent(this, "guidepage_back")

        goToHome()
    }

    // Resets the guide flag and shows the notice when the flag is set
    fun showNoticeIfGuide() {
        if (SPUtils.getBoolean("isGuide")){
            // Cleared before the notice is shown, so later resumes that highlight a row skip the
            // notice.
            SPUtils.put("isGuide",false)
            Utils.showNotice(this)
        }
    }

    fun goToHome() {
        MobclickAgent.onEvent(this, "guidepage_tohome")
        val intent = Intent(this, MainActivityMR::class.java)
        // CLEAR_TOP closes any activities above an existing MainActivityMR in the task; finish
        // then removes this guide either way, so back from home does not return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }

    fun updateStatus() {
        // Refreshed on each resume from firstInstallNoGuideNumber, with the item-count suffix appended.
        findViewById<AppCompatTextView>(R.id.tv_number).text = "${firstInstallNoGuideNumber()}项"

        // The callback value drives both widgets and the title colour together. The same pattern
        // repeats for rows 2 to 4, each with its own step number.
        firstInstallGuideStateJudge(1){
            findViewById<AppCompatTextView>(R.id.tv_fun1_commit).visibility = if (it == 0) View.VISIBLE else View.GONE
            findViewById<AppCompatImageView>(R.id.im_fun1_complete).visibility = if (it == 0) View.GONE else View.VISIBLE

            if (it == 0) {
                // For example, with randomValue 5 this reads 发现5台 in orange, followed by 设备蹭网 in
                // the default colour.
                findViewById<AppCompatTextView>(R.id.tv_fun1).text =  Html.fromHtml("<font color='#FAB634'>发现${randomValue}台</font>设备蹭网")
            }else{
                findViewById<AppCompatTextView>(R.id.tv_fun1).text =  Html.fromHtml("<font color='#333333'>发现${randomValue}台</font>设备蹭网")
            }
        }

        firstInstallGuideStateJudge(2){
            findViewById<AppCompatTextView>(R.id.tv_fun2_commit).visibility = if (it == 0) View.VISIBLE else View.GONE
            findViewById<AppCompatImageView>(R.id.im_fun2_complete).visibility = if (it == 0) View.GONE else View.VISIBLE

            if (it == 0){
                findViewById<AppCompatTextView>(R.id.tv_fun2).text =  Html.fromHtml("<font color='#FAB634'>WiFi信号差</font>")
            }else{
                findViewById<AppCompatTextView>(R.id.tv_fun2).text =  Html.fromHtml("<font color='#333333'>WiFi信号差</font>")
            }

        }

        firstInstallGuideStateJudge(3) {
            findViewById<AppCompatTextView>(R.id.tv_fun3_commit).visibility = if (it == 0) View.VISIBLE else View.GONE
            findViewById<AppCompatImageView>(R.id.im_fun3_complete).visibility = if (it == 0) View.GONE else View.VISIBLE

            // Rows 3 and 4 colour only the trailing words, while rows 1 and 2 colour the leading
            // part.
            if (it == 0){
                findViewById<AppCompatTextView>(R.id.tv_fun3).text =  Html.fromHtml("WiFi密码<font color='#FAB634'>被泄露</font>")
            }else{
                findViewById<AppCompatTextView>(R.id.tv_fun3).text =  Html.fromHtml("WiFi密码<font color='#333333'>被泄露</font>")
            }
        }

        firstInstallGuideStateJudge(4) {
            findViewById<AppCompatTextView>(R.id.tv_fun4_commit).visibility = if (it == 0) View.VISIBLE else View.GONE
            findViewById<AppCompatImageView>(R.id.im_fun4_complete).visibility = if (it == 0) View.GONE else View.VISIBLE

            if (it == 0){
                findViewById<AppCompatTextView>(R.id.tv_fun4).text =  Html.fromHtml("WiFi保镖<font color='#FAB634'>未开启</font>")
            }else{
                findViewById<AppCompatTextView>(R.id.tv_fun4).text =  Html.fromHtml("WiFi保镖<font color='#333333'>未开启</font>")
            }
        }

        // Must run before firstInstallGuidePriorityJudge so that only the row picked by the current step keeps its
        // animations and loses its background; all others fall back to the idle look.
        resetViews()

        // Receives one step number. For 1 to 4, that row loses its background, shows both its
        // animations and tries the one-time notice, and 0 leaves the guide. Any other value
        // matches no branch, so every row keeps the idle look set by resetViews.
        firstInstallGuidePriorityJudge {
            when (it) {
                0 -> {
                    // Reached from onResume, so the guide finishes during its own resume pass
                    // instead of staying on screen.
                    onBackPressed()
                }
                1 -> {
                    // Reverses what resetViews set for this row: the background is removed while
                    // lv_bg1 and lv_fun1 become visible.
                    findViewById<RelativeLayout>(R.id.rl_fun1).background = null
                    findViewById<LottieAnimationView>(R.id.lv_bg1).visibility = View.VISIBLE
                    findViewById<LottieAnimationView>(R.id.lv_fun1).visibility = View.VISIBLE

                    // Shows the notice only on the first highlighted step after initView set the
                    // flag, whichever row that is.
                    showNoticeIfGuide()
                }
                2 -> {
                    findViewById<RelativeLayout>(R.id.rl_fun2).background = null
                    findViewById<LottieAnimationView>(R.id.lv_bg2).visibility = View.VISIBLE
                    findViewById<LottieAnimationView>(R.id.lv_fun2).visibility = View.VISIBLE

                    showNoticeIfGuide()
                }
                3 -> {
                    findViewById<RelativeLayout>(R.id.rl_fun3).background = null
                    findViewById<LottieAnimationView>(R.id.lv_bg3).visibility = View.VISIBLE
                    findViewById<LottieAnimationView>(R.id.lv_fun3).visibility = View.VISIBLE

                    showNoticeIfGuide()
                }
                4 -> {

                    // Same highlight as the other rows, applied to the fourth row's views.
                    findViewById<RelativeLayout>(R.id.rl_fun4).background = null
                    findViewById<LottieAnimationView>(R.id.lv_bg4).visibility = View.VISIBLE
                    findViewById<LottieAnimationView>(R.id.lv_fun4).visibility = View.VISIBLE

                    showNoticeIfGuide()
                }
            }
        }
    }


}
