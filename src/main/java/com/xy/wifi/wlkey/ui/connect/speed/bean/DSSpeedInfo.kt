package com.xy.wifi.wlkey.ui.connect.speed.bean

/** One speed test's results: delay in ms (-1 when none was measured), speeds in bytes/s. */
class DSSpeedInfo {
    var netDelay: Long = 0
    var maxSpeed: Long = 0
    var averageSpeed: Long = 0
}
