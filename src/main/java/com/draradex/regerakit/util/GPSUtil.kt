/*
 * Finds the province of the phone's newest cached location: the single shared instance checks the
 * coarse location permission, picks the latest fix among the enabled providers and
 * reverse-geocodes it to its admin area.
 */
package com.draradex.regerakit.util

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.LocationManager
import androidx.core.content.ContextCompat
import java.io.IOException
import java.util.Locale

/**
 * 定位信息：从手机最近一次的定位得到所在省份
 */
class GPSUtil private constructor() {

    companion object {
        private val instance = GPSUtil()

        @JvmStatic
        fun getInstance() = instance
    }

    /**
     * The province of the last known location; "" without location permission, a location or an
     * address for it.
     */
    @SuppressLint("MissingPermission")
    fun getProvince(context: Context): String {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return ""
        }
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // A provider may have no cached fix, so nulls are dropped and the newest time wins: a fix
        // with time 2000 beats one with 1500; no fix at all returns "".
        val location = locationManager.getProviders(true)
            .mapNotNull { locationManager.getLastKnownLocation(it) }
            .maxByOrNull { it.time } ?: return ""
        // The geocoder throws IOException when its lookup fails; that, a null result and an empty
        // list all give "".
        return try {
            Geocoder(context, Locale.getDefault())
                .getFromLocation(location.latitude, location.longitude, 1)
                ?.firstOrNull()?.adminArea ?: ""
        } catch (e: IOException) {
            ""
        }
    }
}
