package com.xy.wifi.wlkey.ui.home

import com.zennora.tools.base.ext.randomInt

/** 网络加速: a timed run, then the acceleration result (FinishActivity from_statu 2, "number" = the percent shown). */
class WljsFirstActivity : TimedRunActivity() {
    private val percent = randomInt(10, 40)
    override val runTitle = "网络加速"
    override val runTip = "网络加速中，预计提速${percent}%…"
    override fun resultExtras() = arrayOf<Pair<String, Any?>>("from_statu" to 2, "number" to percent.toString())
}
