package com.xy.wifi.wlkey.bean

/** Posted on EventBus when a tool's result stamp changed, so the home and tools tabs refresh. */
data class BannerUpdate(val type: Int, val state: Int, val data: Any?)
