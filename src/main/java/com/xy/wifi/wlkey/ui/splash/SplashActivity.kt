/*
 * Runs the launch flow: it either asks for privacy consent or goes straight to a splash animation,
 * and after three seconds moves to a first-run screen or the main screen. Agreement links are
 * saved to shared preferences, either as fixed values for one channel or from a background
 * request. Agreeing records consent and initialises the SDK before the splash starts, while
 * declining closes the activity. One handler holds the delayed navigation task, and its callbacks
 * are cleared on destroy so the task cannot start a screen once the activity is gone.
 */
package com.xy.wifi.wlkey.ui.splash

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import com.xy.wifi.wlkey.R
import common.module.lib.core.api.AgreementApi
import com.xy.wifi.wlkey.app.MRAthoughtApplication
import com.xy.wifi.wlkey.ui.MainActivityMR
import com.xy.wifi.wlkey.ui.base.MRBaseActivity
import com.xy.wifi.wlkey.ui.home.WljsFirstActivity
import common.module.lib.core.config.AgreementStore
import common.module.lib.core.util.ChannelHelper
import common.module.lib.core.ui.dialog.PrivacyDialog
import com.zennora.tools.base.util.SPUtils
import java.util.HashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SplashActivity : MRBaseActivity() {

    private val viewCache = HashMap<Int, View>()

    private val delayHandler = android.os.Handler()
    private val nextScreenTask = Runnable { goToNextScreen() }


    override fun getLayoutId(): Int {
        return 2131492903
    }


    override fun initView() {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing null removes every pending callback and message on this handler, including the
        // delayed navigation task.
        delayHandler.removeCallbacksAndMessages(null)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {

        // Back presses are consumed so the user cannot leave the splash before it navigates on its
        // own.
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }

        return super.onKeyDown(keyCode, event)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Loading starts before the consent check, so it runs whether or not the user has already
        // agreed. Outside the fixed channel it runs in the background and does not hold up the
        // splash.
        loadAgreementList()
        if (AgreementStore.isAgreed()) {
            showSplash()
        } else {
            PrivacyDialog.show(this, object : PrivacyDialog.Callback {
                override fun onAgree() {
                    // Consent is recorded first, then the SDK is initialised, and only then does
                    // the splash start.
                    AgreementStore.setAgreed(true)
                    (MRAthoughtApplication.context as MRAthoughtApplication).initSdk()
                    showSplash()
                }

                override fun onDisagree() {
                    finish()
                }
            })
        }
    }

    private fun startSplashAnimation() {
        // The 3000 ms timer is independent of the animation's length, so navigation happens after
        // three seconds whether or not the animation has finished.
        delayHandler.postDelayed(nextScreenTask, 3000)
        val lottieAnimationView: com.airbnb.lottie.LottieAnimationView =
            findSplashView(R.id.iv_ani) as com.airbnb.lottie.LottieAnimationView

        lottieAnimationView.visibility = View.VISIBLE
        lottieAnimationView.playAnimation()
    }

    fun findSplashView(resId: Int): View =
        viewCache.getOrPut(resId) { findViewById(resId) }

    /**
     * 显示开屏
     */
    @SuppressLint("CheckResult")
    private fun showSplash() {
        startSplashAnimation()
    }

    /**
     * 加载协议列表
     */
    private fun loadAgreementList() {
        // 百度渠道使用固定 URL，不请求接口
        if (ChannelHelper.getChannel(this) == "baidu") {
            SPUtils.put(
                "privacy_agreement",
                "https://h5.agreements.example/protocol-config/wfwlysC/65aef4bcae3f4eaa9a781987895471e7.html"
            )
            SPUtils.put(
                "user_agreement",
                "https://h5.agreements.example/protocol-config/wfwlysC/cf7ecdf1af254904af82da42c184386d.html"
            )
            SPUtils.put(
                "sdk_list_agreement",
                "https://h5.agreements.example/protocol-config/wfwlysC/422d7ea39afe448898c771c2d5652ef5.html"
            )
            SPUtils.put(
                "detailed_list_agreement",
                "https://h5.agreements.example/protocol-config/wfwlysC/30e43258fc7541edb9b37721a28d9364.html"
            )
            return
        }
        // The scope is not tied to the activity, so the request may finish after the splash has
        // closed. Any exception is swallowed, which leaves previously stored links unchanged.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val agreementApi = AgreementApi(1)
                val response = agreementApi.getService().getAgreementList()
                val dataList = response.data
                // Only a 200 code with a non-null list is used. Protocol types 1, 2, 7 and 8 map
                // to the four keys, and null items and other types are skipped. If two items share
                // a type, the later one overwrites the earlier.
                if (response.code == 200 && dataList != null) {
                    for (item in dataList) {
                        if (item!=null&&item.protocolType==1){
                            SPUtils.put(
                                "privacy_agreement",
                                item.protocolUrl
                            )
                        }
                        if (item!=null&&item.protocolType==2){
                            SPUtils.put(
                                "user_agreement",
                                item.protocolUrl
                            )
                        }
                        if (item!=null&&item.protocolType==7){
                            SPUtils.put(
                                "sdk_list_agreement",
                                item.protocolUrl
                            )
                        }
                        if (item!=null&&item.protocolType==8){
                            SPUtils.put(
                                "detailed_list_agreement",
                                item.protocolUrl
                            )
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    private fun goToNextScreen() {
        // The flag defaults to true, so a device that never stored it goes to the first-run
        // screen.
        val intent = if (SPUtils.get("isFirstInstallApp", true))
            Intent(this, WljsFirstActivity::class.java)
        else
            Intent(this, MainActivityMR::class.java)
        // The splash finishes right after starting the next screen, so Back from that screen does
        // not return to it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }

}
