package com.xy.wifi.wlkey.ui.connect.speed.bean

/**
 * A speed-test step: 3 = delay in ms (-1 when the probe failed), 5 = one upload sample in bytes/s,
 * 6 = done, speed = the average of the samples in bytes/s.
 */
class DSSpeedStepInfo(val step: Int, val speed: Long)
