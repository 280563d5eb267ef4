/*
 * Runs a speed test screen: tapping the start button hides it, plays an animation and starts
 * DSSpeedViewModel, whose step updates drive the text views. A step 3 value shows in tv_nds. Step
 * 5 values show as upload speed and are fed to FFAC. Step 6 waits 500 ms, then calls loadInter,
 * opens FinishActivity and closes this screen. The shared handler carries that delayed step, and
 * back or destroy cancels it.
 */
package com.xy.wifi.wlkey.ui.home

import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.core.common.lib.helper.ClickHelper
import app.core.common.lib.helper.Logger
import app.core.common.lib.helper.ModuleUtils
import com.zennora.tools.base.util.SPUtils
import lib.common.app.core.util.StatusBarHelper
import app.core.common.lib.speed.net.size.DSSizeUtils
import app.core.common.lib.util.FFAC
import com.xy.wifi.wlkey.R
import com.xy.wifi.wlkey.ui.base.MRBaseActivity
import com.xy.wifi.wlkey.ui.connect.speed.bean.DSSpeedInfo
import com.xy.wifi.wlkey.ui.connect.speed.viewmodel.DSSpeedViewModel
import com.zennora.tools.base.ext.finishJudge
import com.zennora.tools.base.ext.loadInter
import com.zennora.tools.base.ext.randomInt
import kotlinx.android.synthetic.main.activity_wlcs.*
import org.jetbrains.anko.startActivity

class WlcsActivity : MRBaseActivity() {

    /**
     * Stays null until the first tap on tv_commit, so a back press before any test only reaches
     * finishJudge.
     */
    private var speedViewModel: DSSpeedViewModel? = null
    private var fromGuidePage = false
    /**
     * A new instance is made on each startSpeed call, and the step cases fill it in.
     */
    private var speedInfo: DSSpeedInfo? = null

    override fun getLayoutId(): Int = R.layout.activity_wlcs

    override fun onBackPressed() {
        speedViewModel?.stop()
        finishJudge()
    }

    override fun onDestroy() {
        super.onDestroy()
        lv_animation.cancelAnimation()
        // Drops the pending 500 ms step so FinishActivity is not started after this activity is
        // gone.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun initData(savedInstanceState: Bundle?) {
        StatusBarHelper.init(this@WlcsActivity, rl_waste)
    }

    private fun startSpeed() {
        speedViewModel = ViewModelProviders.of(this@WlcsActivity).get(DSSpeedViewModel::class.java)
        speedViewModel!!.start()
        speedInfo = DSSpeedInfo()
        // The observer is bound to this activity's lifecycle, so updates stop once it is
        // destroyed.
        speedViewModel!!.speedTestStepInfoMutableLiveData.observe(this@WlcsActivity, Observer {
            it?.let {
                // 下载速度为随机显示值
                var digit = (1 + Math.random() * 20).toInt()
                tv_down_speed.text = "${digit}Mbps"
                when (it.step) {
                    3 -> {
                        // A zero or negative value shows "0.00Mbps" and stores -1 rather than the
                        // raw value.
                        if (it.speed > 0) {
                            tv_nds.text = "${it.speed}Mbps"
                            speedInfo!!.netDelay = it.speed
                        } else {
                            tv_nds.text = "0.00Mbps"
                            speedInfo!!.netDelay = -1
                        }
                    }
                    5 -> {
                        //上传速度
                        val sizeEntry = DSSizeUtils.formatKbSize(it.speed.toLong())
                        tv_speed.text =
                            DSSizeUtils.formatDouble(sizeEntry.value)
                        tv_nds.text =
                            "${randomInt(10, 30)}Mbps"
                        tv_up_speed.text = "${DSSizeUtils.formatDouble(sizeEntry.value)}Mbps"
                        // Compares raw step 5 speeds before formatting, so maxSpeed keeps the
                        // largest unformatted value seen.
                        if (it.speed > speedInfo!!.maxSpeed) {
                            speedInfo!!.maxSpeed = it.speed
                        }
                        // The formatted string is parsed back with toFloat, so formatDouble's
                        // output must be a plain parsable number.
                        FFAC.getInstance().addSample(DSSizeUtils.formatDouble(sizeEntry.value).toFloat())
                    }
                    6 -> {
                        //测速完成
                        speedInfo!!.averageSpeed = it.speed
                        // The callback first clears any other queued work on this handler before
                        // it navigates.
                        handler.postDelayed({
                            handler.removeCallbacksAndMessages(null)
                            Logger.log("测速完成")
                            loadInter {
                                startActivity<FinishActivity>(
                                    "from_statu" to 3,
                                    "ifFromGuidePage" to isFromGuidePage(),
                                    "number" to tv_speed.text.toString()
                                )
                                finish()
                            }
                        }, 500)
                    }
                }
            }

        })

    }

    /**
     * Created with no Looper argument, it uses the looper of the thread that builds the activity.
     */
    private val handler = Handler()


    override fun initView() {
        SPUtils.put("isFirst", true)
        fromGuidePage = intent.getBooleanExtra("ifFromGuidePage", false)
        tv_module.text = ModuleUtils.getModuleId().toString()
        ClickHelper.bindClickNoDouble(im_back, object : ClickHelper.OnClickCallback {
            override fun onClick() {
                onBackPressed()
            }
        })
        ClickHelper.bindClickNoDouble(tv_commit, object : ClickHelper.OnClickCallback {
            override fun onClick() {
                // Hiding the button keeps this screen from starting a second test.
                tv_commit.visibility = View.GONE
                lv_animation.playAnimation()
                startSpeed()
            }
        })

    }

    fun isFromGuidePage(): Boolean {
        return fromGuidePage
    }
}
