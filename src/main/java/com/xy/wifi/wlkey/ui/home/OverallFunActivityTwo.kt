/*
 * Runs a timed progress screen for one of two modes picked by the "fun_type" extra. Each mode gets
 * its own title, tip, Lottie assets and four checklist items. A CountDownTimer then marks those
 * items complete one step at a time, while the percentage text counts from 0 to 100 over the same
 * total time. The customBeans list is shared: the adapter displays it and the timer changes it in
 * place. When the timer ends, the screen opens FinishActivity with a mode-specific status and the
 * guide flag, then closes itself.
 */
package com.xy.wifi.wlkey.ui.home

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.umeng.analytics.MobclickAgent
import com.xy.wifi.wlkey.R
import com.xy.wifi.wlkey.adapter.OverallFunTwoAdapter
import com.xy.wifi.wlkey.bean.CustomBean
import com.xy.wifi.wlkey.ui.base.MRBaseActivity
import com.xy.wifi.wlkey.view.NumberAnimTextView
import base.base.core.common.view.ClickUtil
import com.zennora.tools.base.util.SPUtils
import com.zennora.tools.base.ext.loadInter
import lib.common.app.core.util.StatusBarHelper
import com.xy.wifi.wlkey.ui.util.jumpActivity

class OverallFunActivityTwo : MRBaseActivity() {
    var fromGuidePage = false
    private var timer: CountDownTimer? = null
    var funType = 0 //1 信号增强  2 WiFi保镖
    private val adapter = OverallFunTwoAdapter(this)
    val customBeans: MutableList<CustomBean> = ArrayList()
    /**
     * Length of one checklist step in ms. It sets both the timer interval and, multiplied by
     * (items + 1), the total run time.
     */
    var stepDuration = 800L
    override fun getLayoutId(): Int {
        return R.layout.activity_overall_two
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops pending ticks and onFinish, so FinishActivity is not opened after this
        // screen is gone.
        timer?.cancel()

    }

    override fun onPause() {
        super.onPause()
    }

    override fun initData() {

        SPUtils.put("isFirst", true)

        SPUtils.put("isGuide", true)
        // Defaults to mode 1. Any value other than 1 or 2 matches no branch and leaves customBeans
        // empty.
        funType = intent.getIntExtra("fun_type", 1)
        fromGuidePage = intent.getBooleanExtra("ifFromGuidePage", false)

        when (funType) {
            1 -> {
                findViewById<ImageView>(R.id.im_center).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_title).text = "信号增强"
                findViewById<TextView>(R.id.tv_tip).text = "网络信号增强中…"
                findViewById<LottieAnimationView>(R.id.lv_animation).setImageAssetsFolder("ddwifi/activity_zqxh/images")
                findViewById<LottieAnimationView>(R.id.lv_animation)
                    .setAnimation("ddwifi/activity_zqxh/data.json")
                customBeans.add(CustomBean("内置天线调节", false))
                customBeans.add(CustomBean("直放站系统优化", false))
                customBeans.add(CustomBean("弱信号弥补", false))
                customBeans.add(CustomBean("VPN信号增强", false))
                MobclickAgent.onEvent(
                    this@OverallFunActivityTwo,
                    "bdcs_course"
                )
            }
            2 -> {
                findViewById<ImageView>(R.id.im_center).visibility = View.GONE
                findViewById<TextView>(R.id.tv_title).text = "WiFi保镖"
                findViewById<TextView>(R.id.tv_tip).text = "WiFi加固优化中…"
                findViewById<LottieAnimationView>(R.id.lv_animation).setImageAssetsFolder("ddwifi/activity_wifibb/images")
                findViewById<LottieAnimationView>(R.id.lv_animation)
                    .setAnimation("ddwifi/activity_wifibb/data.json")
                customBeans.add(CustomBean("WiFi密码安全", false))
                customBeans.add(CustomBean("链路节点加固", false))
                customBeans.add(CustomBean("网络支付安全", false))
                customBeans.add(CustomBean("隐私泄露保护", false))
                MobclickAgent.onEvent(this@OverallFunActivityTwo, "dcjc_course")
            }

        }



        findViewById<RecyclerView>(R.id.rc_list).layoutManager = LinearLayoutManager(this@OverallFunActivityTwo)
        findViewById<RecyclerView>(R.id.rc_list).adapter = adapter
        // With no item animator, notifyItemChanged redraws a row directly instead of cross-fading
        // it.
        findViewById<RecyclerView>(R.id.rc_list).itemAnimator = null
        adapter.setData(customBeans)
        // Uses the same span as the timer. With 4 items, (4 + 1) × 800 = 4000 ms, so the count
        // reaches 100% as the timer ends.
        findViewById<NumberAnimTextView>(R.id.tv_speedup).setDuration((customBeans.size + 1) * stepDuration)
        findViewById<NumberAnimTextView>(R.id.tv_speedup).setRange("0", "100")
        findViewById<NumberAnimTextView>(R.id.tv_speedup).setPostfixString("%")
        ClickUtil.setClick(findViewById(R.id.im_back), object : ClickUtil.Callback {
            override fun onClick() {
                finish()
            }
        })
        startCountDown()
    }

    override fun initView(savedInstanceState: Bundle?) {

        val view = findViewById<RelativeLayout>(R.id.rl_waste)
        StatusBarHelper.init(this, view)

    }

    private fun startCountDown() {


        // The total is one step longer than the item count. This leaves room for a final tick
        // after the last item is marked. With an empty list the timer still runs 800 ms and then
        // finishes.
        timer = object : CountDownTimer((customBeans.size + 1) * stepDuration, stepDuration) {
            override fun onFinish() {
                // Maps mode 1 to status 7 and mode 2 to status 9. Any other mode keeps status 1.
                var fromStatu = 1
                when (funType) {
                    1 -> {
                        fromStatu = 7

                    }
                    2 -> {
                        fromStatu = 9
                    }
                }

                // The jump to FinishActivity and this screen's finish() both run inside the block
                // passed to loadInter.
                loadInter {
                    jumpActivity(
                        FinishActivity::class.java,
                        Pair("from_statu", fromStatu),
                        Pair("ifFromGuidePage", fromGuidePage)
                    )
                    finish()
                }

            }

            override fun onTick(millisUntilFinished: Long) {
                // one more item is marked complete for every elapsed step
                if (customBeans.size > (millisUntilFinished / stepDuration).toInt()) {
                    // Counts from the front as time runs down. With 4 items and about 1,900 ms
                    // left, 1900 / 800 = 2, so position = 4 − 2 − 1 = 1. The first tick, near 4000
                    // ms, gives a quotient of 5, which is not below the size, so nothing is marked
                    // yet.
                    val position = customBeans.size - (millisUntilFinished / stepDuration).toInt() - 1
                    if (position < customBeans.size) {
                        customBeans.get(position).setComplete(true)
                        adapter.notifyItemChanged(position)
                        // Scrolls so the row just marked complete stays in view.
                        findViewById<RecyclerView>(R.id.rc_list).smoothScrollToPosition(position)
                    }
                }

            }
        }
        timer?.start()
    }
}
