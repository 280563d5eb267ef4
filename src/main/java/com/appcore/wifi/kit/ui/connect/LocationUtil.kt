package com.appcore.wifi.kit.ui.connect

import android.content.Context
import android.location.LocationManager
import androidx.core.location.LocationManagerCompat
import com.xy.wifi.wlkey.app.MRAthoughtApplication

object LocationUtil {
    /** Whether the system location setting is on (Wi-Fi scan results need it). */
    @JvmStatic
    fun isLocationEnabled(): Boolean = LocationManagerCompat.isLocationEnabled(
        MRAthoughtApplication.context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    )

    @JvmStatic
    fun isLocationOn() = isLocationEnabled()
}
