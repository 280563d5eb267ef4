/*
 * Shows a five-step check list that completes one step at a time on a timer, then opens
 * FinishActivity. initView fills checkItems, binds them to the list through the adapter, and then
 * starts the countdown. Each tick marks the next item complete and scrolls to it. On finish,
 * loadInter runs the navigation, and onDestroy cancels the timer so no callback runs after this
 * screen is gone.
 */
package com.xy.wifi.wlkey.ui.home

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xy.wifi.wlkey.R
import com.xy.wifi.wlkey.adapter.OverallFunTwoAdapter
import com.xy.wifi.wlkey.bean.CustomBean
import com.xy.wifi.wlkey.ui.base.MRBaseActivity
import lib.common.app.core.util.StatusBarHelper
import com.zennora.tools.base.util.SPUtils
import com.zennora.tools.base.ext.finishJudge
import com.zennora.tools.base.ext.loadInter
import base.base.core.common.view.ClickUtil
import org.jetbrains.anko.startActivity

class WlaqjcActivity : MRBaseActivity() {
    /**
     * Read from the intent in initView and passed on to FinishActivity unchanged.
     */
    var fromGuidePage = false
        private set

    private var timer: CountDownTimer? = null
    private var adapter = OverallFunTwoAdapter(this)
    val checkItems: MutableList<CustomBean> = ArrayList()

    val stepDelay: Long = 800

    override fun getLayoutId() = R.layout.activity_wl_scan

    override fun onBackPressed() {
        finishJudge()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (timer != null) timer!!.cancel()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarHelper.init(this,findViewById<View>(R.id.rl_waste))
    }

    private fun startCountDown() {
        // The total length is (size + 1) * stepDelay, which is 4800 ms for five items. The extra
        // step keeps the first tick, at about 4800 ms remaining, from marking anything.
        timer = object : CountDownTimer((checkItems.size + 1) * stepDelay, stepDelay) {
            override fun onFinish() {
                loadInter {
                    this@WlaqjcActivity.startActivity<FinishActivity>(Pair("from_statu", 5), Pair("ifFromGuidePage", fromGuidePage))
                    // Finishing after startActivity removes this screen from the back stack.
                    finish()
                }
            }

            override fun onTick(millisUntilFinished: Long) {
                // One check item is marked complete for each elapsed step
                if (checkItems.size > (millisUntilFinished / stepDelay).toInt()) {
                    // With five items, about 3999 ms remaining gives a quotient of 4, so i = 0.
                    // Below 800 ms the quotient is 0, so i = 4, the last item.
                    val i = checkItems.size - (millisUntilFinished / stepDelay).toInt() - 1
                    if (i < checkItems.size) {
                        checkItems[i].setComplete(true)
                        adapter.notifyItemChanged(i)
                        findViewById<RecyclerView>(R.id.rc_list).smoothScrollToPosition(i)
                    }
                }
            }
        }
        timer!!.start()
    }

    override fun initView() {
        SPUtils.put("isFirst", true)
        fromGuidePage = intent.getBooleanExtra("ifFromGuidePage", false)

        checkItems.add(CustomBean("检测DNS是否正常", false))
        checkItems.add(CustomBean("检测是否收到ARP攻击", false))
        checkItems.add(CustomBean("检测虚假WiFi", false))
        checkItems.add(CustomBean("检测WiFi加密方式是否正常", false))
        checkItems.add(CustomBean("检测WPS是否正常", false))
        findViewById<RecyclerView>(R.id.rc_list).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rc_list).adapter = adapter
        // With no item animator, notifyItemChanged redraws the changed row without the default
        // change animation.
        findViewById<RecyclerView>(R.id.rc_list).itemAnimator = null
        adapter.setData(checkItems)

        ClickUtil.setClick(findViewById<ImageView>(R.id.im_back), object : ClickUtil.Callback {
            override fun onClick() {
                onBackPressed()
            }
        })
        // This call must come after the items are added, because the timer length depends on
        // checkItems.size.
        startCountDown()
    }
}
