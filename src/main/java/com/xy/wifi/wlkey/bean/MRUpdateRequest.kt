package com.xy.wifi.wlkey.bean

/** The update check's request: which app, which channel, and which config entry to read. */
class MRUpdateRequest {
    var appSource: String? = null
    var channelName: String? = null
    var configKey: String? = null
}
