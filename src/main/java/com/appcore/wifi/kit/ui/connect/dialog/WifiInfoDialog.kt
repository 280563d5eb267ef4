/*
 * Signal, speed and IP come from the live connection, while the name and security come from the
 * DSWfInfo passed in. Only the confirm button is wired, and it closes the dialog.
 */
package com.appcore.wifi.kit.ui.connect.dialog

import android.animation.AnimatorSet
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.net.wifi.WifiManager
import android.text.format.Formatter
import android.widget.TextView
import app.wifi.key.module.ui.base.BaseDialog
import com.xy.wifi.wlkey.R
import com.xy.wifi.wlkey.ui.connect.wificore.DSWfInfo
import com.zennora.tools.base.ext.click

/** The connected network's details: signal, link speed, IP address and security. */
class WifiInfoDialog(private val activity: Activity, private val info: DSWfInfo) : BaseDialog(activity) {
    @SuppressLint("MissingPermission")
    override fun initView() {
        // connectionInfo is read once when the view is built, so the numbers don't refresh while
        // the dialog stays open.
        val wifi = (activity.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager).connectionInfo
        findViewById<TextView>(R.id.tv_wf_name).text = info.getName()
        // formatIpAddress reads the int as little-endian bytes, e.g. 0x0100A8C0 becomes
        // 192.168.0.1. Null or empty capabilities show 无.
        findViewById<TextView>(R.id.tv_info).text = "信号强度：" + wifi.rssi + " dBm\n" +
            "连接速度：" + wifi.linkSpeed + " Mbps\n" +
            "IP地址：" + Formatter.formatIpAddress(wifi.ipAddress) + "\n" +
            "加密方式：" + (if (info.capabilities.isNullOrEmpty()) "无" else info.capabilities)
        findViewById<TextView>(R.id.tv_sure).click { dismiss() }
    }

    override fun layoutId() = R.layout.dialog_wifi_info
    override fun inAnimator(): AnimatorSet? = null
    override fun outAnimator(): AnimatorSet? = null
    override fun dimAmount() = 0.6f
}
