// Stand-in for blankj utilcode's NetworkUtils: connectivity, connection type and IP from the platform.
package com.blankj.utilcode.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.TelephonyManager
import java.net.Inet4Address
import java.net.NetworkInterface

object NetworkUtils {
    enum class NetworkType { NETWORK_WIFI, NETWORK_4G, NETWORK_3G, NETWORK_2G, NETWORK_UNKNOWN }

    @Suppress("DEPRECATION")
    private fun activeInfo(): NetworkInfo? =
        (Utils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo

    /** Is a network connected. */
    @Suppress("DEPRECATION")
    @JvmStatic
    fun isConnected(): Boolean = activeInfo()?.isConnected == true

    /** The device IP address (IPv4 when [useIPv4]), "" when none. */
    @JvmStatic
    fun getIPAddress(useIPv4: Boolean): String {
        try {
            for (ni in NetworkInterface.getNetworkInterfaces() ?: return "") {
                if (!ni.isUp || ni.isLoopback) continue
                for (addr in ni.inetAddresses) {
                    if (addr.isLoopbackAddress || (addr is Inet4Address) != useIPv4) continue
                    return addr.hostAddress?.substringBefore('%') ?: continue
                }
            }
        } catch (e: Exception) {
        }
        return ""
    }

    /** The current connection type (none counts as unknown). */
    @Suppress("DEPRECATION")
    @JvmStatic
    fun getNetworkType(): NetworkType {
        val info = activeInfo()?.takeIf { it.isAvailable }
        if (info?.type == ConnectivityManager.TYPE_WIFI) return NetworkType.NETWORK_WIFI
        // With no available network this stub answers NETWORK_UNKNOWN, where blankj's NetworkUtils
        // answers NETWORK_NO.
        if (info?.type != ConnectivityManager.TYPE_MOBILE) return NetworkType.NETWORK_UNKNOWN
        return when (info.subtype) {
            TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_CDMA,
            TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_IDEN -> NetworkType.NETWORK_2G
            TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_EVDO_A,
            TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_HSPA,
            TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_HSPAP,
            TelephonyManager.NETWORK_TYPE_TD_SCDMA -> NetworkType.NETWORK_3G
            TelephonyManager.NETWORK_TYPE_LTE, TelephonyManager.NETWORK_TYPE_IWLAN -> NetworkType.NETWORK_4G
            else -> NetworkType.NETWORK_UNKNOWN
        }
    }
}
