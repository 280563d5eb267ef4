/*
 * Shows the nearby Wi-Fi networks that WifiScanner reports through a callback, as DSWfInfo items
 * in DSWifiAdapter. It switches the screen between the list, a "Wi-Fi off" panel and a "location
 * off" panel, using the shared flags wifiOpen and locationOn. Tapping an item does one of three
 * things: it opens an info dialog, connects straight away to a saved network behind a loading
 * dialog, or opens a change or connect dialog. Each tap also registers a broadcast receiver. A
 * matching CONNECTED or DISCONNECTED event calls setStatus, which schedules delayedUpdate to
 * recompute the connected flags and then unregisters the receiver. EventBus registration in
 * initView is paired with unregistering in onDestroy.
 */
package com.xy.wifi.wlkey.ui.connect

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.xy.wifi.wlkey.R
import com.xy.wifi.wlkey.bean.BannerUpdate
import com.xy.wifi.wlkey.ui.base.MRBaseActivity
import com.xy.wifi.wlkey.ui.connect.wificore.DSWFSwitchPresenter
import com.xy.wifi.wlkey.ui.connect.wificore.DSWfInfo

import com.appcore.network.wifi.connect.core.helper.WifiConnector
import com.app.common.base.helper.StatusBus
import com.appcore.wifi.kit.ui.connect.Analytics
import com.appcore.wifi.kit.ui.connect.DSMessageWrap
import com.appcore.wifi.kit.ui.connect.LoadingDialog
import com.appcore.wifi.kit.ui.connect.LocationUtil
import com.appcore.wifi.kit.ui.connect.core.ConnectStatusListener
import com.appcore.wifi.kit.ui.connect.core.WifiScanner
import com.appcore.wifi.kit.ui.connect.core.OpenWifiDialog
import com.appcore.wifi.kit.ui.connect.core.WifiListCallback
import com.app.common.base.ui.wifi.core.SsidHelper
import com.app.common.base.ui.wifi.core.WifiState
import com.app.common.base.ui.wifi.core.WifiStateHelper
import com.app.wifi.core.data.local.store.WifiErrorHelper
import com.appcore.wifi.kit.ui.connect.dialog.ChangeWifiDialog
import com.appcore.wifi.kit.ui.connect.dialog.ConnectWifiDialog
import com.appcore.wifi.kit.ui.connect.dialog.WifiInfoDialog
import lib.common.app.core.util.AppUtils
import com.app.common.base.util.ClickHelper
import com.appcore.wifi.kit.utils.EventKeys
import com.zennora.tools.base.util.SPUtils
import lib.common.app.core.util.StatusBarHelper
import lib.common.app.core.util.ToastUtils
import com.zennora.tools.base.ext.checkPermission
import com.zennora.tools.base.ext.locationPermissions

import kotlinx.android.synthetic.main.activity_wifi_list.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WiFiListActivity : MRBaseActivity(), ConnectStatusListener {

    /**
     * Created in initView before the first scan; delayedUpdate reorders its data list in place.
     */
    var wifiAdapter: DSWifiAdapter? = null
    private var loadingDialog: LoadingDialog? = null
    private var openWifiDialog: OpenWifiDialog? = null
    /**
     * The network last tapped. The receiver compares broadcasts against it, and an authentication
     * error saves its ssid and password.
     */
    var currentInfo: DSWfInfo? = null

    /**
     * Created lazily by getWifiReceiver and reused for every registration; it is unregistered by
     * setStatus and onDestroy.
     */
    private var receiver: BroadcastReceiver? = null
    /**
     * A dedicated handler, so showLoading can cancel the pending timeout. delayedUpdate posts on
     * fresh handlers, so its runs are never cancelled here.
     */
    private val loadingTimeoutHandler = Handler(Looper.getMainLooper())

    /**
     * Starts false, so updateViews changes nothing until the scanner reports Wi-Fi on.
     */
    var wifiOpen = false       // 记录 WiFi 是否打开
    /**
     * Set false by onNoLocation and set back to true on pull-to-refresh and when requestLocation
     * is granted.
     */
    var locationOn = true      // 记录定位是否打开
    val mode: Int = 2

    /**
     * Registers the single receiver instance for both network-state and supplicant-state
     * broadcasts.
     */
    private fun registerReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
        intentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
        registerReceiver(getWifiReceiver(), intentFilter)
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The scanner reports every result into this one object, which is passed to each scan.
     */
    private val callback = object : WifiListCallback {

        override fun onWifiStateChanged(isOn: Boolean) {
            wifiOpen = isOn  // 记录状态
            // Wi-Fi on waits 2000 ms before refreshing connection flags; Wi-Fi off shows the "open
            // Wi-Fi" panel instead.
            if (isOn) delayedUpdate()
            else showWifiOff()
        }


        override fun onNoLocation() {
            locationOn = false  // 记录定位状态
            // Returns when the synthetic view lookup gives null. locationOn is already false by
            // then, so a later updateViews still shows the location panel.
            if (rv_wifi_list == null) return
            ll_wifi_no_open.visibility = View.GONE
            rv_wifi_list.visibility = View.GONE
            ll_wifi_no_loca.visibility = View.VISIBLE
            // The button asks for location permissions (request code 3); requestLocation asks
            // again before it rescans.
            ClickHelper.setOnClick(tv_wifi_loca) {
                checkPermission(locationPermissions, 3) {
                    requestLocation()
                }
            }
        }

        override fun onNeedOpenWifi() {
            showOpenWifiDialog()
        }

        override fun onListLoaded(list: MutableList<DSWfInfo>?) {

            // A null or empty list is ignored: the adapter keeps its old data, and the loading
            // dialog stays until its 10000 ms timeout shows "连接失败".
            if (!list.isNullOrEmpty()) {
                wifiAdapter?.setNewData(list)
                wifiAdapter?.notifyDataSetChanged()
                updateStatus(list)
                dismissLoading()
            }
        }
    }

    @SuppressLint("MissingPermission")
    override fun initView(savedInstanceState: Bundle?) {
        SPUtils.put("isFirst2", true)
        EventBus.getDefault().register(this)
        StatusBarHelper.init(this, rl_com_title)

        // Shows "加载中" and starts the timeout; a loaded list or delayedUpdate dismisses it.
        showLoading(false)
        // The adapter is built before the scan starts, so onListLoaded has an adapter to fill.
        wifiAdapter = DSWifiAdapter(this, this)

        // 启动扫描
        WifiScanner.scan(this, callback)


        rv_wifi_list.layoutManager = LinearLayoutManager(this)
        rv_wifi_list.adapter = wifiAdapter
        // Each tap first needs location permission. It then records the tapped item and registers
        // the receiver, so results for that network can be matched.
        wifiAdapter?.setOnItemClickListener { adapter, _, position ->
            checkPermission(locationPermissions, 3) {
                val info = adapter.data[position]
                currentInfo = info
                registerReceiver()
                if (info.isConnected()) {
                    // Connected items show details only when the version name is not "1.0.0".
                    if (AppUtils.getVersionName() !="1.0.0"){
                        WifiInfoDialog(this, info).show()
                    }
                } else {
                    Analytics.getInstance().onEvent("wifilistHand", EventKeys.wifiListHand())
                    val wifiManager =
                        applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

                    // Saved SSIDs come quoted and the quotes are stripped before comparing, e.g.
                    // "\"Home\"" becomes Home, which matches info.ssid "Home".
                    val readySkipToPwd = wifiManager.configuredNetworks
                        .firstOrNull { it.SSID.replace("\"", "") == info.ssid }

                    if (readySkipToPwd != null) {
                        // Shows "分享中" with a 10000 ms timeout. An authentication error, or
                        // delayedUpdate after setStatus, dismisses it.
                        showLoading(true)
                        WifiConnector.getHelper().connect(info.ssid, info.password)
                    } else {
                        // 对于未保存的网络，判定是否弹出切换连接提示
                        val connectedOne =
                            adapter.data.firstOrNull { it.isConnected() }
                        // An unsaved network gets a switch prompt when another list item is
                        // connected, and a plain connect dialog otherwise.
                        if (connectedOne != null) {
                            ChangeWifiDialog(this, info).show()
                        } else {
                            ConnectWifiDialog(this, info).show()
                        }
                    }
                }
            }
        }

        // Load-more does nothing. Refresh resets locationOn and rescans, and it ends the refresh
        // animation at once without waiting for results.
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {

            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                locationOn = true
                scanWifi()
                refreshLayout.finishRefresh()
            }

        })
        ClickHelper.setOnClick(iv_com_back) { finish()  }
    }

    /**
     * 延迟刷新列表中各条目的连接状态。
     */
    fun delayedUpdate() {
        // Waits 2000 ms before reading WifiStateHelper.current(), then recomputes every item's
        // connected flag from it. This runs on the main thread.
        Handler(Looper.getMainLooper()).postDelayed({
            // The views are updated from the same state snapshot before the flags are recomputed.
            dismissLoading()
            val state = WifiStateHelper.current()
            updateViews(state)

            // Map current state to DSWfInfo list
            val list = wifiAdapter?.data ?: return@postDelayed
            // Example: state.ssid "\"Cafe\"" becomes Cafe, so the Cafe item is set connected and
            // all others cleared. If Wi-Fi is disabled or the SSID is empty, every item is
            // cleared.
            list.forEach {
                it.setConnected(
                    state.enabled && !state.ssid.isNullOrEmpty() &&
                    state.ssid!!.replace("\"", "") == it.ssid
                )
            }
            val connected = list.firstOrNull { it.isConnected() }
            // Moves the first connected item to the top; e.g. at index 3 it is removed and
            // reinserted at 0, shifting items 0–2 down one. Index 0 is left alone.
            if (connected != null && list.indexOf(connected) > 0) {
                list.remove(connected)
                list.add(0, connected)
            }

            // Publishes the connected SSID before the adapter redraws.
            updateStatus(list)
            wifiAdapter?.notifyDataSetChanged()
        }, 2000)
    }

    private fun updateViews(state: WifiState) {
        // Does nothing while wifiOpen is false. The location check runs after the Wi-Fi check, so
        // the location panel overrides the list.
        if (!wifiOpen) return

        if (state.enabled) {
            ll_wifi_no_open.visibility = View.GONE
            ll_wifi_no_loca.visibility = View.GONE
            rv_wifi_list.visibility = View.VISIBLE
        } else {
            showWifiOff()
        }

        if (!locationOn) {
            ll_wifi_no_open.visibility = View.GONE
            rv_wifi_list.visibility = View.GONE
            ll_wifi_no_loca.visibility = View.VISIBLE
            ClickHelper.setOnClick(tv_wifi_loca) {
                checkPermission(locationPermissions, 3) { requestLocation() }
            }
        }
    }

    fun openWifiSettings() {
        val wifiIntent = Intent(android.provider.Settings.ACTION_WIFI_SETTINGS)
        // Request code 1000; onActivityResult only calls super, so returning from settings
        // triggers nothing here.
        startActivityForResult(wifiIntent,1000)
    }


    /**
     * Called by the receiver on a matching connect or disconnect. Unregistering means later
     * broadcasts are ignored until the next tap registers again.
     */
    override fun setStatus(status: String) {
        Log.e("wifi connect status = ", status)

        delayedUpdate()
        unregisterWifiReceiver()
    }

    override fun getLayoutId() = R.layout.activity_wifi_list


    /**
     * Does nothing when no dialog was created or it is already hidden.
     */
    private fun dismissLoading() {
        loadingDialog?.let {
            if (it.isShowing) it.dismiss()
        }
    }



    private fun scanWifi() {

        WifiScanner.scan(this, callback)

    }

    private fun switchWifi() {
        // Passes a rescan as the presenter's callback, so the list reloads when the presenter
        // calls it.
        DSWFSwitchPresenter(this){
            scanWifi()
        }

    }

    /**
     * Reuses one dialog instance; isClick picks "分享中" over "加载中".
     */
    private fun showLoading(isClick:Boolean) {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
            loadingDialog?.show()
        } else {
            loadingDialog?.show()
        }
        if (isClick){
            loadingDialog?.findViewById<TextView>(R.id.tvLoading)?.text = "分享中"
        }else{
            loadingDialog?.findViewById<TextView>(R.id.tvLoading)?.text = "加载中"
        }
        // Every call replaces the earlier 10000 ms timeout with its own. If a loading dialog is still
        // showing when it fires, it is closed with a "连接失败" toast.
        loadingTimeoutHandler.removeCallbacksAndMessages(null)
        loadingTimeoutHandler.postDelayed({
            if (loadingDialog != null && loadingDialog!!.isShowing) {
                loadingDialog?.dismiss()
                ToastUtils.show("连接失败")
            }
        }, 10000)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(wrapper: DSMessageWrap) {
        // Only the "update_net_speed" action is handled, on the main thread.
        if (wrapper.action == "update_net_speed") {
            updateNetSpeed()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(update: BannerUpdate) {
    }

    /**
     * Rescans whenever the listener reports a network change.
     */
    override fun onNetworkChanged() {
        scanWifi()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initView; the receiver is also released here.
        EventBus.getDefault().unregister(this)
        unregisterWifiReceiver()
    }

    fun showWifiOff() {
        rv_wifi_list.visibility = View.GONE
        ll_wifi_no_open.visibility = View.VISIBLE
        ll_wifi_no_loca.visibility = View.GONE
        ClickHelper.setOnClick(tv_wifi_open2) {
            // With location services off, the button only opens Wi-Fi settings. Otherwise, after
            // permission it may open settings, then always runs switchWifi and asks to enable
            // Wi-Fi.
            if (!LocationUtil.isLocationEnabled()) {
                openWifiSettings()
            } else {
                checkPermission(locationPermissions, 3) {
                        if (!LocationUtil.isLocationOn()) {
                            openWifiSettings()
                        }
                        switchWifi()

                        val manager = applicationContext
                            .getSystemService(Context.WIFI_SERVICE) as? WifiManager
                        manager?.isWifiEnabled = true
                }
            }

        }
    }

    fun requestLocation() {
        // Marks location on only after permission is granted, then rescans.
        checkPermission(locationPermissions, 3) {
            locationOn = true  // 定位已开启
            scanWifi()
        }
    }

    /**
     * Handles broadcasts for the tapped network in currentInfo.
     */
    inner class WiFiConnectReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == WifiManager.NETWORK_STATE_CHANGED_ACTION) {
                try {

                    // The action matched, so intent is non-null here.
                    if (intent!!.hasExtra(WifiManager.EXTRA_NETWORK_INFO)) {
                        val networkInfo = intent.getParcelableExtra<NetworkInfo>(WifiManager.EXTRA_NETWORK_INFO)

                        val netWorkState = networkInfo?.detailedState

                        Log.e(tag, "$netWorkState")
                        when (netWorkState) {
                            NetworkInfo.DetailedState.AUTHENTICATING ->
                                // 正在检验认证
                                Log.e(tag, "AUTHENTICATING")
                            NetworkInfo.DetailedState.BLOCKED ->
                                // wifi 被阻止
                                Log.e(tag, "BLOCKED")
                            NetworkInfo.DetailedState.CONNECTED ->
                                // 成功连接上wifi热点
                            {
                                Log.e(tag, "CONNECTED")
                                val ssid = SsidHelper.current()
                                // Example: tapping "Cafe" while it is unconnected; SsidHelper
                                // returns "\"Cafe\"", which becomes Cafe and matches, so the list
                                // refreshes and "连接成功" is shown. Networks already marked connected
                                // are skipped.
                                if (null !=currentInfo && !currentInfo!!.isConnected && ssid.replace("\"","") == currentInfo?.ssid){
                                    setStatus("CONNECTED")
                                    ToastUtils.show("连接成功")
                                }
                            }
                            NetworkInfo.DetailedState.CONNECTING ->
                                Log.e(tag, "CONNECTING")
                            NetworkInfo.DetailedState.DISCONNECTED ->
                                // 与wifi断开了连接
                            {
                                Log.e(tag, "DISCONNECTED")
                                // A disconnect is acted on only if the tapped item was marked
                                // connected.
                                if (null !=currentInfo && currentInfo!!.isConnected){
                                    setStatus("DISCONNECTED")
                                }
                            }
                            NetworkInfo.DetailedState.DISCONNECTING -> Log.e(tag, "DISCONNECTED")
                            NetworkInfo.DetailedState.FAILED -> Log.e(tag, "FAILED")
                            NetworkInfo.DetailedState.IDLE -> Log.e(tag, "DISCONNECTED")
                            NetworkInfo.DetailedState.OBTAINING_IPADDR -> Log.e(
                                tag, "OBTAINING_IPADDR：" +
                                        " 额外信息：" + networkInfo?.getExtraInfo()
                            )
                            NetworkInfo.DetailedState.SCANNING -> Log.e(tag, "DISCONNECTED")
                            NetworkInfo.DetailedState.SUSPENDED -> Log.e(tag, "SUSPENDED")
                            else -> Log.e(tag, "Default")
                        }
                    } else {
                        Log.e(tag, "广播中没有：WifiManager.EXTRA_NETWORK_INFO")
                    }
                } catch (e: Exception) {
                    // Any failure while reading the broadcast is printed and swallowed.
                    e.printStackTrace()
                }

            } else if (intent?.action == WifiManager.SUPPLICANT_STATE_CHANGED_ACTION) {
                val supplicantError = intent!!.getIntExtra(
                    WifiManager.EXTRA_SUPPLICANT_ERROR, -1)
                // An authentication error is treated as a wrong password. The -1 default for a
                // missing extra never matches.
                if (supplicantError == WifiManager.ERROR_AUTHENTICATING) {
                    dismissLoading()
                    // Records the failed network with the flag true; ssid and password are null if
                    // no item was tapped.
                    WifiErrorHelper.instance().setSsid(currentInfo?.ssid, currentInfo?.password, true)
                    ToastUtils.show("密码错误")
                }
            }
        }
    }


    /**
     * Log tag for the receiver's messages.
     */
    private val tag = "WiFiConnectReceiver"

    private fun showOpenWifiDialog() {
        // A single dialog is created once and shown only when hidden, so repeated onNeedOpenWifi
        // calls do not stack dialogs.
        if (openWifiDialog == null) {
            openWifiDialog = OpenWifiDialog(this, R.style.DialogStyle2)
        }
        if (openWifiDialog?.isShowing == false) {
            openWifiDialog?.show()
        }
    }

    /**
     * Double-checked creation locked on the receiver class; every later call returns the same
     * instance.
     */
    fun getWifiReceiver(): BroadcastReceiver? {
        if (receiver == null) {
            synchronized(WiFiConnectReceiver::class.java) {
                if (receiver == null) {
                    receiver = WiFiConnectReceiver()
                }
            }
        }
        return receiver
    }

    fun unregisterWifiReceiver() {
        receiver?.let {
            try {
                // Errors are swallowed, e.g. unregistering a receiver that is not currently
                // registered. The field keeps the instance for reuse.
                unregisterReceiver(it)
            } catch (e: Exception) {
            }
        }
    }

    fun updateNetSpeed() {
    }

    /**
     * 保存当前已连接 WiFi 的 SSID
     */
    private fun updateStatus(list: List<DSWfInfo>) {
        val connected = list.firstOrNull { it.isConnected() }
        // If no item is connected, or its ssid is empty, "未知" is posted; e.g. a list with nothing
        // connected posts "未知".
        val ssid = if (!(connected?.ssid).isNullOrEmpty()) connected?.ssid else "未知"
        StatusBus.instance().post(ssid!!)
    }


}
