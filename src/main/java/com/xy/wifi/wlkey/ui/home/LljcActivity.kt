package com.xy.wifi.wlkey.ui.home

/** 流量检测: a timed check, then the flow-check result (FinishActivity from_statu 1). */
class LljcActivity : TimedRunActivity() {
    override val runTitle = "流量检测"
    override val runTip = "正在检测流量消耗…"
    override fun resultExtras() = arrayOf<Pair<String, Any?>>("from_statu" to 1)
}
