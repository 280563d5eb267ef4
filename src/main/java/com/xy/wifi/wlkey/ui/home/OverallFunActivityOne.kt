/*
 * Runs a timed four-second check screen for one of three feature types, chosen by the "fun_type"
 * intent extra, which sets the title, the tip and which Lottie view is shown. initView starts two
 * parallel four-second processes: a ValueAnimator that drives the progress bar from 0 to 100
 * through BigDecimalEvaluator, and an Rx interval whose completion calls openFinishPage.
 * openFinishPage maps the feature type to a status code and, inside loadInter, starts
 * FinishActivity with that code and the guide-page flag. A back press and onDestroy cancel the
 * animator and dispose the timer, so the finish page cannot open after the user leaves.
 */
package com.xy.wifi.wlkey.ui.home

import android.annotation.SuppressLint
import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.umeng.analytics.MobclickAgent
import com.xy.wifi.wlkey.R
import com.xy.wifi.wlkey.ui.base.MRBaseActivity
import com.xy.wifi.wlkey.view.NumberAnimTextView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.math.BigDecimal
import java.util.HashMap
import java.util.concurrent.TimeUnit
import kotlin.random.Random
import base.base.core.common.view.ClickUtil
import lib.common.app.core.util.StatusBarHelper
import com.zennora.tools.base.util.SPUtils
import com.zennora.tools.base.ext.finishJudge
import com.zennora.tools.base.ext.loadInter
import org.jetbrains.anko.internals.AnkoInternals

/**
 * 功能描述：全功能检测第一页
 */
class OverallFunActivityOne : MRBaseActivity() {
    /**
     * Defaults to 1 when the extra is missing; values outside 1 to 3 match no branch in initView
     * or openFinishPage.
     */
    private var funType = 1//1：防蹭网检测2：防破解 3:网络诊断
    private var fromGuidePage: Boolean = false
    /**
     * Created lazily on the first findViewCached call and keyed by view id.
     */
    private var viewCache: MutableMap<Int, View?>? = null
    private var isBusy = false
    private var disposable: Disposable? = null
    private var progressAnimator: ValueAnimator? = null

    @SuppressLint("CheckResult")
    override fun initView(savedInstanceState: Bundle?) {
        SPUtils.put("isFirst", true)
        SPUtils.put("isGuide", true)//是否引导页、新手引导页
        StatusBarHelper.init(this, findViewCached<RelativeLayout>(R.id.rl_waste))
        StatusBarHelper.setDarkText(this, false)
        // An unknown value leaves the title and tip at whatever the layout defines, with no Lottie
        // view made visible.
        funType = intent.getIntExtra("fun_type", 1)
        fromGuidePage = intent.getBooleanExtra("ifFromGuidePage", false)
        when (funType) {
            1 -> {
                findViewCached<TextView>(R.id.tv_title).text = "防蹭网检测"
                findViewCached<LottieAnimationView>(R.id.lv_fcw).visibility = View.VISIBLE
                findViewCached<TextView>(R.id.tv_tip).text = "正在屏蔽蹭网设备…"
                MobclickAgent.onEvent(this, "sjjs_course")
            }
            2 -> {
                findViewCached<TextView>(R.id.tv_title).text = "防破解"
                findViewCached<LottieAnimationView>(R.id.lv_fpj).visibility = View.VISIBLE
                findViewCached<TextView>(R.id.tv_tip).text = "网络安全加固中…"

                MobclickAgent.onEvent(this, "sjjw_course")
            }

            3 -> {
                findViewCached<TextView>(R.id.tv_title).text = "网络诊断"
                findViewCached<LottieAnimationView>(R.id.lv_wlzd).visibility = View.VISIBLE
                findViewCached<TextView>(R.id.tv_tip).text = "网络诊断中…"
            }

        }
        //点击返回按钮
        ClickUtil
            .setClick(findViewCached<RelativeLayout>(R.id.rl_waste), object : ClickUtil.Callback {
                override fun onClick() {
                    onBackPressed()
                }

            })

        Random.nextInt(9)
        // The 4000 ms here matches the progress animator and the four one-second timer ticks, so
        // the number, the bar and the page switch all end at about the same moment.
        findViewCached<NumberAnimTextView>(R.id.tv_speedup).setDuration(4000)
        findViewCached<NumberAnimTextView>(R.id.tv_speedup).setRange("0","100")
        findViewCached<NumberAnimTextView>(R.id.tv_speedup).postfixString="%"
        startProgressAnimation()

        startTimer()

    }

    @SuppressLint("CheckResult")
    private fun startTimer() {
        // Emits 0 to 3, the first after one second and then one per second, so completion fires
        // about four seconds in; only doOnComplete does work.
        disposable = Observable.intervalRange(
            0,
            4,
            1,
            1,
            TimeUnit.SECONDS
        )
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {

            }
            .doOnComplete {
                openFinishPage()
            }
            .subscribe()
    }

    override fun getLayoutId() = R.layout.activity_overall


    /**
     * Acts only while isBusy is false; the timer is disposed before finishJudge so its pending
     * completion cannot start FinishActivity afterwards.
     */
    override fun onBackPressed() {
        if (!isBusy) {
            progressAnimator?.cancel()
            // 解除订阅引用
            disposable?.dispose()
            finishJudge()
        }
    }


    override fun initData() {

    }


    override fun onPause() {
        super.onPause()
    }

    /**
     * The activity can be destroyed without a back press, so cleanup is repeated here.
     */
    override fun onDestroy() {
        super.onDestroy()
        progressAnimator?.cancel()
        disposable?.dispose()
    }


    fun getFromGuidePage(): Boolean {
        return fromGuidePage
    }


    /**
     * Linear interpolation, start + (end - start) * fraction; for example, 0 to 100 at fraction
     * 0.375 gives 37.5.
     */
    class BigDecimalEvaluator : TypeEvaluator<Any> {
        override fun evaluate(fraction: Float, startValue: Any, endValue: Any): Any {
            val start = startValue as BigDecimal
            val end = endValue as BigDecimal
            // BigDecimal(Double) keeps the exact binary value of the float, so results carry long
            // fractional tails until the listener rounds them.
            return start.add(end.subtract(start).multiply(BigDecimal(fraction.toDouble())))
        }
    }

    private fun startProgressAnimation() {

        progressAnimator = ValueAnimator.ofObject(
            BigDecimalEvaluator(),
            BigDecimal(0),
            BigDecimal(100)
        ) // Evaluators
        progressAnimator?.duration = 4000
        // Reshapes the fraction so the bar moves slowly at the start and end and fastest in the
        // middle.
        progressAnimator?.interpolator = AccelerateDecelerateInterpolator() // Interpolators
        progressAnimator?.addUpdateListener { valueAnimator ->

            val currentValue =
                valueAnimator.animatedValue as BigDecimal // Evaluators' output

            // Rounds half up to a whole percent: 37.5 becomes 38, and 37.49 becomes 37.
            val currentPercent = currentValue.setScale(
                0,
                BigDecimal.ROUND_HALF_UP
            ).toInt()

            findViewCached<ProgressBar>(R.id.pb_progress).progress = currentPercent

        }
        progressAnimator?.start()

    }

    private fun openFinishPage() {

        // Maps type 1 to 6, type 2 to 8 and type 3 to 4; any other type keeps 1.
        var fromStatu: Int = 1
        when (funType) {
            1 -> {
                fromStatu = 6
            }
            2 -> {
                fromStatu = 8
            }
            3 -> {
                fromStatu = 4
            }

        }
        // The navigation and finish run only when loadInter invokes this lambda.
        loadInter {
            AnkoInternals.internalStartActivity(
                this,
                FinishActivity::class.java,
                arrayOf(
                    "from_statu" to fromStatu,
                    "ifFromGuidePage" to getFromGuidePage()
                )
            )

            isBusy = false
            this.finish()
        }
    }

    /**
     * 延迟缓存获取view
     */
    fun <T : View> findViewCached(id: Int): T {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        // A null from findViewById is stored as null, so that id is looked up again on the next
        // call.
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view as T
    }

}
