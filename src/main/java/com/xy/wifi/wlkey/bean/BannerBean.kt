package com.xy.wifi.wlkey.bean

/** A home banner slide; value is the onMenuItemClick number it opens. */
class BannerBean(val value: Int)
