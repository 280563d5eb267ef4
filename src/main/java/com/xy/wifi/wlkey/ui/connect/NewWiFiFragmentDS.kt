/*
 * Drives the home tab's WiFi list, banner, tool tiles and scroll hint panel. initView builds the
 * list adapter, registers wifiListener with WifiStateReceiver, runs the first WifiScanner scan and
 * wires refresh, scroll and click handlers. Every WiFi state change goes to scheduleWifiScan,
 * which reads WifiStateHelper.current() after a delay, marks the connected entry, moves it to the
 * top and posts its SSID on StatusBus. Tapping a network stores it in currentWfInfo, and
 * WiFiConnectReceiver compares connect broadcasts against that stored entry. wifiEnabled and
 * isWifiPageShown decide which empty-state panel updateNoWifiViews shows.
 */
package com.xy.wifi.wlkey.ui.connect

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.wifi.key.module.ui.connect.dialog.WifiConnectDialog
import base.base.core.common.view.ClickUtil
import com.app.common.base.helper.StatusBus
import com.app.common.base.ui.wifi.ConnectingDialog
import com.app.common.base.ui.wifi.MessageEvent
import com.app.common.base.ui.wifi.core.DSWFSwitchListener
import com.app.common.base.ui.wifi.core.NewWiFiFragmentDSListener
import com.app.common.base.ui.wifi.core.SsidHelper
import com.app.common.base.ui.wifi.core.WifiState
import com.app.common.base.ui.wifi.core.WifiStateHelper
import com.app.common.base.ui.wifi.core.WifiStateListener
import com.app.common.base.ui.wifi.core.WifiStateReceiver
import com.app.common.base.util.ClickHelper
import com.app.common.base.util.NewWiFiHelper
import com.zennora.tools.base.util.SPUtils
import lib.common.app.core.util.ToastUtils
import com.app.wifi.core.data.local.store.WifiErrorHelper
import com.appcore.wifi.kit.ui.connect.LoadingDialog
import com.appcore.wifi.kit.ui.connect.core.WifiScanner
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.xy.wifi.wlkey.R
import com.xy.wifi.wlkey.adapter.BannerImageAdapter
import com.xy.wifi.wlkey.bean.BannerUpdate
import com.xy.wifi.wlkey.bean.BannerBean
import com.xy.wifi.wlkey.ui.base.MRBaseFragment
import com.xy.wifi.wlkey.ui.connect.wificore.DSWFSwitchPresenter
import com.xy.wifi.wlkey.ui.connect.wificore.DSWfInfo
import com.xy.wifi.wlkey.ui.home.LljcActivity
import com.xy.wifi.wlkey.ui.home.OverallFunActivityOne
import com.xy.wifi.wlkey.ui.home.OverallFunActivityTwo
import com.xy.wifi.wlkey.ui.home.WljsFirstActivity
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import com.zennora.tools.base.ext.checkPermission
import com.zennora.tools.base.ext.dp2px
import com.zennora.tools.base.ext.homeScrollJudge
import com.zennora.tools.base.ext.locationPermissions
import com.zennora.tools.base.ext.randomInt
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity
import java.util.Date

/**
 * Home tab fragment with the WiFi list, the banner and the tool entries. It registers with
 * EventBus in initView and unregisters in onDestroyView, so both onEvent handlers run on the main
 * thread only while its view lives.
 */
class NewWiFiFragmentDS : MRBaseFragment(),NewWiFiFragmentDSListener {
    /**
     * Created in initView and null before that. scheduleWifiScan skips the list update while it is
     * null.
     */
    private var wifiAdapterHolder: DSWifiAdapter? = null
    private var bannerAdapter: BannerImageAdapter? = null



    /**
     * Created lazily by getWifiConnectReceiver and kept after unregistering, so each doConnect
     * registers the same instance again.
     */
    private var wifiConnectReceiver: BroadcastReceiver? = null
    /**
     * Created once by showProgressDialog and reused for later scans.
     */
    private var progressDialog: LoadingDialog? = null
    /**
     * Created once by showConnectingDialog. The 10-second timeout and the receiver's
     * authentication-error branch both read it.
     */
    private var connectDialog: ConnectingDialog? = null
    private var banner: Banner<BannerBean, BannerImageAdapter>? = null
    /**
     * The network the user last tapped. WiFiConnectReceiver decides whether a broadcast concerns
     * it, and WifiErrorHelper gets its SSID and password on an authentication error. It is null
     * until the first tap.
     */
    private var currentWfInfo: DSWfInfo? = null
    /**
     * Defaults to false, so updateNoWifiViews changes nothing until setWifiPageShown(true) has
     * been called.
     */
    private var isWifiPageShown = false


    /**
     * Filled with five entries by initData. The value of each entry is what a banner click passes
     * to onMenuItemClick.
     */
    private var bannerBeans: MutableList<BannerBean> = mutableListOf()
    val maxCount = 2

    /**
     * When false, updateNoWifiViews shows the location panel in place of the list. Pull-to-refresh
     * and a granted location permission both set it back to true.
     */
    private var wifiEnabled = true

    /**
     * Main-looper handler used only for delayed scans, so onDestroyView can cancel every pending
     * scan with removeCallbacksAndMessages(null) without touching other posts.
     */
    private val scanHandler = Handler(Looper.getMainLooper())

    /**
     * Registered in initView and again in requestWifiScan. Each reported change schedules a
     * delayed re-read rather than reading the state at once.
     */
    private val wifiListener: WifiStateListener = object : WifiStateListener {
        override fun onChanged() {
            scheduleWifiScan()
        }
    }

    private val TAG = "WiFiConnectReceiver"


    /**
     * Registers on the activity, not the fragment, so it must be paired with
     * unregisterWifiReceiver. doConnect unregisters first so the single receiver instance is never
     * registered twice.
     */
    private fun registerReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
        intentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
        requireActivity().registerReceiver(getWifiConnectReceiver(), intentFilter)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(messageEvent: MessageEvent) {
        when (messageEvent.key) {
            "update_net_speed" -> {

                onNetSpeedUpdated()
            }
        }
    }

    fun onNetSpeedUpdated() {
    }


    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // initView sets "isFirst2" to true, and the first resume after that clears it.
        if (SPUtils.getBoolean("isFirst2")){
            SPUtils.put("isFirst2",false)

        }
        val rl_scroll_showinfo = requireView().findViewById<RelativeLayout>(R.id.rl_scroll_showinfo)
        // A hidden panel stays hidden here. Only the scroll listener in initView can bring it
        // back.
        if (rl_scroll_showinfo.visibility == View.VISIBLE) {
            updateScrollInfoByState()
        }
    }


    /**
     * Most tiles go through their own action objects. The ll_wfbb tile maps to menu value 5 and
     * tv_more maps to 1, which are the same values the banner passes. rl_main_top takes a callback
     * object through ClickUtil rather than a lambda.
     */
    fun initClicks() {
        ClickHelper.setOnClick(requireView().findViewById<View>(R.id.iv_setting)) {
            OpenMineAction(this).onClick()
        }
        ClickUtil.setClick(requireView().findViewById<View>(R.id.rl_main_top), OpenWifiListCallback(this))

        ClickHelper.setOnClick(requireView().findViewById<View>(R.id.ll_top_fcw)) {
            OpenOverallOneAction(this).onClick()
        }
        ClickHelper.setOnClick(requireView().findViewById<View>(R.id.ll_top_xhzq)) {
            OpenOverallTwoAction(this).onClick()
        }

        ClickHelper.setOnClick(requireView().findViewById<View>(R.id.ll_fcbh)) {
            OpenOverallFunTypeOneAction(this).onAction()
        }
        ClickHelper.setOnClick(requireView().findViewById<View>(R.id.ll_wlcs)) {
            OpenWlcsAction(this).onClick()
        }
        ClickHelper.setOnClick(requireView().findViewById<View>(R.id.ll_fpj)) {
            OpenOverallFunTypeTwoAction(this).onAction()
        }
        ClickHelper.setOnClick(requireView().findViewById<View>(R.id.ll_lljk)) {
            OpenLljcAction(this).onAction()
        }
        ClickHelper.setOnClick(requireView().findViewById<View>(R.id.ll_wlzd)) {
            OpenOverallFunAction(this).onAction()
        }
        ClickHelper.setOnClick(requireView().findViewById<View>(R.id.ll_wfbb)) {
            onMenuItemClick(5)
        }
        ClickHelper.setOnClick(requireView().findViewById<View>(R.id.tv_more)) {
            onMenuItemClick(1)
        }
    }

    /**
     * The field is never cleared, so a second call tries to unregister a receiver that is no
     * longer registered. Android throws IllegalArgumentException in that case, and the catch
     * swallows it, which makes repeated calls harmless.
     */
    fun unregisterWifiReceiver() {
        if (wifiConnectReceiver != null) {
            try {
                requireActivity().unregisterReceiver(wifiConnectReceiver)
            } catch (e: Exception) {
                // Ignore
            }
        }
    }

    /**
     * Shows only the "WiFi off" panel. Its button is bound again on each call and leads to
     * openWifiListPage.
     */
    fun showNoWifiView() {
        requireView().findViewById<RelativeLayout>(R.id.ll_wifi_list).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.ll_wifi_no_open).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.ll_wifi_no_loca).visibility = View.GONE

        ClickHelper.setOnClick(requireView().findViewById<TextView>(R.id.tv_wifi_open2)) {
            openWifiListPage()
        }
    }


    fun setWifiEnabled(enabled: Boolean) {
        wifiEnabled = enabled
    }




    /**
     * Beans 1 to 5 match the cases of onMenuItemClick. If banner has not yet been set by initView,
     * banner?.apply does nothing and the adapter is not attached.
     */
    override fun initData() {
        bannerBeans.add(BannerBean(1))
        bannerBeans.add(BannerBean(2))
        bannerBeans.add(BannerBean(3))
        bannerBeans.add(BannerBean(4))
        bannerBeans.add(BannerBean(5))
        bannerAdapter = BannerImageAdapter(requireActivity(), bannerBeans)
        bannerAdapter?.setOnItemClick { onMenuItemClick(it) }

        banner?.apply {
            setBannerRound(5f)
            setIndicator(CircleIndicator(requireActivity()))
            setAdapter(bannerAdapter)
        }

    }



    /**
     * Double-checked lazy creation, locked on the receiver's class object. Every call returns the
     * same instance.
     */
    fun getWifiConnectReceiver(): BroadcastReceiver {
        if (wifiConnectReceiver == null) {
            synchronized(WiFiConnectReceiver::class.java) {
                if (wifiConnectReceiver == null) {
                    wifiConnectReceiver = WiFiConnectReceiver()
                }
            }
        }
        return wifiConnectReceiver!!
    }

    /**
     * Called by WiFiConnectReceiver when the tracked network connects or disconnects. It schedules
     * a rescan to refresh the list and then unregisters the receiver, so each doConnect reports at
     * most one such change.
     */
    override fun updateStatus(status: String) {
        Log.e("wifi connect status = ", status)
        scheduleWifiScan()
        unregisterWifiReceiver()
    }

    fun setWifiPageShown(shown: Boolean) {
        isWifiPageShown = shown
    }

    fun getWifiAdapter(): DSWifiAdapter? {
        return wifiAdapterHolder
    }

    /**
     * Values 2 and 5 open the same activity with fun_type 1 and 2. Value 0 (homeScrollJudge's
     * "nothing pending") and any value outside 1..5 open nothing.
     */
    fun onMenuItemClick(i: Int) {
        when (i) {
            1->{
                requireActivity().startActivity<LljcActivity>()
            }
            2 -> {
                requireActivity().startActivity<OverallFunActivityTwo>("fun_type" to 1)
            }
            3 -> {
                requireActivity().startActivity<OverallFunActivityOne>("fun_type" to 1)
            }
            4 -> {
                requireActivity().startActivity<WljsFirstActivity>()
            }
            5 -> {
                requireActivity().startActivity<OverallFunActivityTwo>("fun_type" to 2)

            }


        }
    }

    /** 更新顶部Tip文本 */
    fun updateTipTexts() {
        // Each tile compares the time since its stored guide time with 30*60*1000 = 1,800,000 ms.
        // For example, a time stored 40 minutes ago gives 2,400,000 ms, which is over the limit,
        // so the HTML text with the red span is shown. A time stored 10 minutes ago gives the
        // plain text.
        if (Date().time - SPUtils.getLong("guide_fcw_time") > 30 * 60 * 1000) {
            requireView().findViewById<AppCompatTextView>(R.id.tv_tip_fcbh).setText(Html.fromHtml("发现<font color='#E84C4C'>多个蹭网设备</font>"))

        } else {
            requireView().findViewById<AppCompatTextView>(R.id.tv_tip_fcbh).setText("无异常")

        }

        // The same 30-minute test follows for each tile, with key guide_X_time driving tv_tip_X.
        // The WiFi tile is the exception: guide_wifibb_time drives tv_tip_wifibb.
        if (Date().time - SPUtils.getLong("guide_wlcs_time") > 30 * 60 * 1000
        ) {
            requireView().findViewById<AppCompatTextView>(R.id.tv_tip_wlcs).setText(
                Html.fromHtml(
                    "<font color='#E84C4C'>未测速</font>"
                )
            )

        } else {
            requireView().findViewById<AppCompatTextView>(R.id.tv_tip_wlcs).setText(
                "了解当前网速"
            )



        }

        if (Date().time - SPUtils.getLong("guide_fpj_time") > 30 * 60 * 1000) {
            requireView().findViewById<AppCompatTextView>(R.id.tv_tip_fpj).setText(Html.fromHtml("网络<font color='#E84C4C'>被攻击多次</font>"))

        } else {
            requireView().findViewById<AppCompatTextView>(R.id.tv_tip_fpj).setText("全面保护中")

        }

        if (Date().time - SPUtils.getLong("guide_lljc_time") > 30 * 60 * 1000) {
            requireView().findViewById<AppCompatTextView>(R.id.tv_tip_lljk).setText(Html.fromHtml("流量<font color='#E84C4C'>消耗异常</font>"))

        } else {
            requireView().findViewById<AppCompatTextView>(R.id.tv_tip_lljk).setText("避免异常消耗")

        }

        if (Date().time - SPUtils.getLong("guide_wlzd_time") > 30 * 60 * 1000) {
            requireView().findViewById<AppCompatTextView>(R.id.tv_tip_wlzd).setText(Html.fromHtml("<font color='#E84C4C'>待评估</font>"))

        } else {
            requireView().findViewById<AppCompatTextView>(R.id.tv_tip_wlzd).setText("已诊断")

        }

        if (Date().time - SPUtils.getLong("guide_wifibb_time") > 30 * 60 * 1000) {
            requireView().findViewById<AppCompatTextView>(R.id.tv_tip_wifibb).setText(Html.fromHtml("网络信息<font color='#E84C4C'>被截取</font>"))

        } else {
            requireView().findViewById<AppCompatTextView>(R.id.tv_tip_wifibb).setText("保护中…")

        }





    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(update: BannerUpdate) {
        bannerAdapter?.notifyDataSetChanged()
        updateTipTexts()
    }


    /** 设置滚动提示区域的点击 */
    fun setupScrollInfo() {
        // The empty listener makes the panel clickable, so taps on its background are consumed and
        // don't reach views beneath it. Only tv_commit acts.
        requireView().findViewById<RelativeLayout>(R.id.rl_scroll_showinfo).setOnClickListener {}
        ClickHelper.setOnClick(requireView().findViewById<TextView>(R.id.tv_commit)) {
            SelectItemAction(this).onClick()
        }
    }

    /** 根据回调状态更新滚动提示区域 */
    fun updateScrollInfoByState() {
        // homeScrollJudge supplies the state. State 0 hides the panel, states 1 to 5 fill it in
        // and show it, and any other value leaves it as it is.
        requireActivity().homeScrollJudge { state ->
            when (state) {
                0 -> {
                    requireView().findViewById<RelativeLayout>(R.id.rl_scroll_showinfo).visibility = View.GONE
                }
                1 -> {
                    requireView().findViewById<TextView>(R.id.tv_title).setText("近期后台流量使用异常")
                    // The random count is drawn only while the panel is GONE. Repeated calls from
                    // the scroll listener therefore keep the number shown as long as the panel
                    // stays visible.
                    if (requireView().findViewById<RelativeLayout>(R.id.rl_scroll_showinfo).visibility == View.GONE) {
                        requireView().findViewById<TextView>(R.id.tv_subtitle).setText(randomInt(2, 9).toString() + "个异常应用")
                    }
                    requireView().findViewById<RelativeLayout>(R.id.rl_scroll_showinfo).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tv_commit).setText("立即扫描")
                }
                2 -> {
                    requireView().findViewById<RelativeLayout>(R.id.rl_scroll_showinfo).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tv_title).setText("发现有更强的信号节点")
                    requireView().findViewById<TextView>(R.id.tv_subtitle).setText("开启后，刷视频更顺畅")
                    requireView().findViewById<TextView>(R.id.tv_commit).setText("立即增强")
                }
                3 -> {
                    requireView().findViewById<RelativeLayout>(R.id.rl_scroll_showinfo).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tv_title).setText("警告:异常蹭网设备")
                    requireView().findViewById<TextView>(R.id.tv_subtitle).setText("导致游戏延迟严重")
                    requireView().findViewById<TextView>(R.id.tv_commit).setText("立即处理")
                }
                4 -> {
                    // Same rule as state 1, except that here the random count goes into the title
                    // rather than the subtitle.
                    if (requireView().findViewById<RelativeLayout>(R.id.rl_scroll_showinfo).visibility == View.GONE) {
                        requireView().findViewById<TextView>(R.id.tv_title).setText("发现" + randomInt(11, 19) + "个应用在后台占用网络")
                    }
                    requireView().findViewById<RelativeLayout>(R.id.rl_scroll_showinfo).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tv_subtitle).setText("可减少异常流量消耗")
                    requireView().findViewById<TextView>(R.id.tv_commit).setText("立即加速")
                }
                5 -> {
                    requireView().findViewById<RelativeLayout>(R.id.rl_scroll_showinfo).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tv_title).setText("WiFi密码存在泄露风险")
                    requireView().findViewById<TextView>(R.id.tv_subtitle).setText("开启保护，避免信息泄露")
                    requireView().findViewById<TextView>(R.id.tv_commit).setText("立即开启保护")
                }
            }
        }
    }

    fun requestPermission() {
        // Request code 3. The callback turns the flag back on, restarts WiFi state listening and
        // rescans.
        requireActivity().checkPermission(locationPermissions, 3) {
            setWifiEnabled(true)
            requestWifiScan()
        }
    }

    /**
     * Registers the listener again, then starts a scan through a new NewWiFiFragmentView wrapper
     * on each call.
     */
    fun requestWifiScan() {
        WifiStateReceiver.register(context!!, wifiListener)
        WifiScanner.scan(requireActivity(), NewWiFiFragmentView(this))
    }

    /**
     * The dialog is reused. Each call posts a 10,000 ms timeout on its own Handler, not on
     * scanHandler, so onDestroyView leaves that timeout pending. If the dialog is still showing
     * when the timeout runs, it is closed and a failure toast appears.
     */
    fun showConnectingDialog() {
        if (connectDialog == null) {
            connectDialog = ConnectingDialog(requireActivity())
            connectDialog!!.show()
        } else {
            connectDialog!!.show()
        }
        Handler(Looper.getMainLooper()).postDelayed({
            if (connectDialog != null && connectDialog!!.isShowing) {
                connectDialog!!.dismiss()
                ToastUtils.show("连接失败")
            }
        }, 10_000)
    }



    fun getCurrentWfInfo(): DSWfInfo? {
        return currentWfInfo
    }

    fun setCurrentWfInfo(wfInfo: DSWfInfo?) {
        currentWfInfo = wfInfo
    }

    fun scheduleWifiScan() {
        // State is read 2,000 ms after the request, unless the view is destroyed first. The
        // connecting dialog is closed first, whatever the result.
        scanHandler.postDelayed({
            dismissConnectingDialog()
            val state = WifiStateHelper.current()
            updateNoWifiViews(state)
            val adapter = getWifiAdapter()
            if (adapter != null) {
                val list = adapter.getList()
                for (e in list) {
                    if (!state.enabled) {
                        e.isConnected = false
                    } else {
                        // Every double quote is removed before comparing. For example, a state
                        // ssid of "\"Home\"" becomes Home and matches an entry whose getSsid() is
                        // Home. A null or empty ssid marks nothing as connected.
                        e.isConnected = !state.ssid.isNullOrEmpty() && state.ssid!!.replace("\"", "") == e.getSsid()
                    }
                }
                // Only the first connected entry moves. For example, [A, B, C] with C connected
                // becomes [C, A, B]. With no match, or with the match already at index 0, the
                // order stays the same.
                val selected = list.find { it.isConnected }
                if (selected != null && list.indexOf(selected) > 0) {
                    list.remove(selected)
                    list.add(0, selected)
                }
                updateCurrentName(list)
                adapter.notifyDataSetChanged()
            }
        }, 2_000)
    }

    /**
     * The wifiEnabled check runs after the enabled/disabled branch, so the location panel
     * overrides whichever panel that branch showed. For example, with WiFi on and wifiEnabled
     * false, only ll_wifi_no_loca is visible.
     */
    fun updateNoWifiViews(state: WifiState) {
        if (!isWifiPageShown) return
        if (state.enabled) {
            requireView().findViewById<LinearLayout>(R.id.ll_wifi_no_open).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_wifi_no_loca).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.ll_wifi_list).visibility = View.VISIBLE
        } else {
            showNoWifiView()
        }
        if (!wifiEnabled) {
            requireView().findViewById<LinearLayout>(R.id.ll_wifi_no_open).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.ll_wifi_list).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_wifi_no_loca).visibility = View.VISIBLE
            ClickHelper.setOnClick(requireView().findViewById<TextView>(R.id.tv_wifi_loca)) {
                openWifiListPage()
            }
        }
    }

    fun openWifiListPage() {
        // Building the presenter is the whole action. Its onSwitched callback then registers the
        // listener and rescans.
        DSWFSwitchPresenter(context, object : DSWFSwitchListener() {
            override fun onSwitched() {
                requestWifiScan()
            }
        })


    }

    /**
     * The isShowing check stops repeated calls from showing it again while it is already up.
     */
    fun showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = LoadingDialog(requireActivity(), R.style.NoBgDialogThemes)
        }
        if (!progressDialog!!.isShowing) {
            progressDialog!!.show()
        }
    }

    /**
     * Started through the activity with request code 1000, so the result is delivered to the
     * activity's onActivityResult and not to this fragment's.
     */
    fun openWifiSettings() {
        val intent = Intent(android.provider.Settings.ACTION_WIFI_SETTINGS)
        requireActivity().startActivityForResult(intent,1000)
    }

    /**
     * Does nothing if the dialog was never created or is already hidden.
     */
    fun dismissConnectingDialog() {
        if (connectDialog != null) {
            if (connectDialog!!.isShowing) {
                connectDialog!!.dismiss()
            }
        }
    }

    /** Hides the scan's progress dialog. */
    fun hideLoadingView() {
        if (progressDialog?.isShowing == true) progressDialog!!.dismiss()
    }

    /** Shows or hides the pull-to-refresh spinner while a scan runs. */
    fun setLoading(loading: Boolean) {
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).isRefreshing = loading
    }

    /** Ends (false) or starts (true) the scan's loading state. */
    fun isProgress(show: Boolean) {
        setLoading(show)
        if (show) showProgressDialog() else hideLoadingView()
    }

    fun openLocationSettings() {
        // Started from the fragment with no request code, so no result comes back.
        startActivity(Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }

    /**
     * Tracks connect broadcasts, then walks the user to the system Wi-Fi settings through the
     * dialogs WifiConnectDialog → WifiNameDialog → WifiSettingsDialog.
     */
    fun doConnect() {
        // Unregistering first keeps the single receiver instance from being registered twice
        // before it listens for this attempt.
        unregisterWifiReceiver()
        registerReceiver()
        WifiConnectDialog(requireActivity(), currentWfInfo).show()
    }

    fun updateCurrentName(list: MutableList<DSWfInfo>) {
        // An empty or missing SSID is treated like no connected entry, and the fallback text is
        // posted instead. StatusBus receives a value on every list refresh.
        val current = list.find { it.isConnected }?.getSsid().takeUnless { it.isNullOrEmpty() } ?: "未知"
        StatusBus.instance().post(current)
    }

    /**
     * Inner class, so it reads the fragment's currentWfInfo at the time each broadcast arrives. It
     * is registered only from doConnect until updateStatus or onDestroyView.
     */
    inner class WiFiConnectReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == WifiManager.NETWORK_STATE_CHANGED_ACTION) {
                try {
                    if (intent.hasExtra(WifiManager.EXTRA_NETWORK_INFO)) {
                        val networkInfo = intent.getParcelableExtra<NetworkInfo>(WifiManager.EXTRA_NETWORK_INFO)
                        val state = networkInfo?.detailedState
                        Log.e(TAG, "" + state)
                        when (state) {
                            NetworkInfo.DetailedState.CONNECTED -> {
                                Log.e(TAG, "CONNECTED")
                                val currentSsid = SsidHelper.current()
                                // Success counts only when the tracked network is not already
                                // marked connected and the system SSID, with quotes removed,
                                // equals its SSID. A connection to any other network is only
                                // logged.
                                if (getCurrentWfInfo() != null &&
                                    !getCurrentWfInfo()!!.isConnected &&
                                    currentSsid.replace("\"", "") == getCurrentWfInfo()?.getSsid()
                                ) {
                                    updateStatus("CONNECTED")
                                    ToastUtils.show("连接成功")
                                }
                            }

                            NetworkInfo.DetailedState.CONNECTING -> Log.e(TAG, "CONNECTING")
                            NetworkInfo.DetailedState.AUTHENTICATING -> Log.e(TAG, "AUTHENTICATING")
                            NetworkInfo.DetailedState.OBTAINING_IPADDR -> Log.e(
                                TAG,
                                "OBTAINING_IPADDR： 额外信息：" + networkInfo?.extraInfo
                            )

                            NetworkInfo.DetailedState.FAILED -> Log.e(TAG, "FAILED")
                            NetworkInfo.DetailedState.BLOCKED -> Log.e(TAG, "BLOCKED")
                            NetworkInfo.DetailedState.SUSPENDED -> Log.e(TAG, "SUSPENDED")
                            NetworkInfo.DetailedState.DISCONNECTED -> {
                                Log.e(TAG, "DISCONNECTED")
                                // A disconnect is reported only when the tracked network is the
                                // entry currently marked connected. Otherwise it is only logged.
                                if (getCurrentWfInfo() != null) {
                                    if (getCurrentWfInfo()!!.isConnected) {
                                        updateStatus("DISCONNECTED")
                                    }
                                }
                            }

                            // These states log the same text as DISCONNECTED but trigger nothing.
                            NetworkInfo.DetailedState.IDLE, NetworkInfo.DetailedState.SCANNING, NetworkInfo.DetailedState.DISCONNECTING -> Log.e(
                                TAG,
                                "DISCONNECTED"
                            )

                            else -> Log.e(TAG, "Default")
                        }
                    } else {
                        Log.e(TAG, "广播中没有：WifiManager.EXTRA_NETWORK_INFO")
                    }
                } catch (e: Exception) {
                    // Errors while reading the extras are printed and dropped, and the receiver
                    // stays registered.
                    e.printStackTrace()
                }
            } else if (intent.action == WifiManager.SUPPLICANT_STATE_CHANGED_ACTION) {
                // The extra defaults to -1 when absent, so only an explicit ERROR_AUTHENTICATING
                // acts. That branch does not call updateStatus, so the receiver keeps listening
                // for another attempt.
                val error = intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, -1)
                if (error == WifiManager.ERROR_AUTHENTICATING) {
                    dismissConnectingDialog()
                    WifiErrorHelper.instance().setSsid(
                        getCurrentWfInfo()?.getSsid(),
                        getCurrentWfInfo()?.password,
                        true
                    )
                    ToastUtils.show("密码错误")
                }
            }
        }
    }

    @SuppressLint("MissingPermission")
    override fun initView() {
        SPUtils.put("isFirst2",true)

        // Registered first, so events posted during the rest of setup are received. onDestroyView
        // unregisters it.
        EventBus.getDefault().register(this)
        NewWiFiHelper.bindTopView(
            requireActivity(),
            requireView().findViewById<LinearLayout>(R.id.rl_main_top)
        )
        banner = requireView().findViewById(R.id.banner_new_home_top) as Banner<BannerBean, BannerImageAdapter>


        // The adapter must exist before wifiListener is registered, because any scan that listener
        // schedules reads it through getWifiAdapter.
        wifiAdapterHolder = DSWifiAdapter(requireActivity(),this)
        // 初始化广播接收器
        WifiStateReceiver.register(context!!, wifiListener)
        requireView().findViewById<RecyclerView>(R.id.rv_wifi_list).setLayoutManager(LinearLayoutManager(requireContext()))
        requireView().findViewById<RecyclerView>(R.id.rv_wifi_list).setAdapter(wifiAdapterHolder)
        WifiScanner.scan(requireActivity(), NewWiFiFragmentView(this))
        // A tapped network becomes the tracked one, then the connect chain starts.
        wifiAdapterHolder!!.setOnItemClickListener { adapter, _, position ->
            setCurrentWfInfo(adapter.getList()[position])
            RunConnectAction(this).onAction()
        }

        // 下拉刷新监听
        val smartRefresh = requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        // The spinner closes at once; requestWifiScan rescans the list.
        smartRefresh.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            // Sets wifiEnabled back to true so a rescan can bring back the list instead of the
            // location panel.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                setWifiEnabled(true)

                requestWifiScan()
                refreshLayout.finishRefresh()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {

            }
        })

        // The threshold is the banner height minus 120 dp converted to pixels. For example, with a
        // 600 px banner and 120.dp2px giving 360, the panel refreshes from scrollY 240 upward and
        // is hidden below that. It refreshes again on every scroll event past that point.
        requireView().findViewById<NestedScrollView>(R.id.nestedscrollview).setOnScrollChangeListener(
            View.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                // 滚动接近横幅底部时刷新提示区域，否则隐藏
                if (scrollY >= requireView().findViewById<Banner<*,*>>(R.id.banner_new_home_top).height-120.dp2px.toFloat()){
                    updateScrollInfoByState()
                }else{
                    requireView().findViewById<RelativeLayout>(R.id.rl_scroll_showinfo).visibility = View.GONE

                }
            })
        initClicks()
        setupScrollInfo()
        updateTipTexts()
    }



    override fun getLayoutId(): Int {
        return R.layout.new_frgm_dswifi
    }

    /**
     * Unregisters EventBus, cancels pending delayed scans and drops the connect receiver, so no
     * callback touches requireView() after the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        scanHandler.removeCallbacksAndMessages(null)
        unregisterWifiReceiver()
    }

}
