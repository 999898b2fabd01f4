// Stand-in for blankj utilcode's DeviceUtils (obfuscated s): Android id, manufacturer, model, SDK level.
package com.blankj.utilcode.util

import android.annotation.SuppressLint
import android.os.Build
import android.provider.Settings

object s {
    /** The ANDROID_ID, "" when unknown. */
    @SuppressLint("HardwareIds")
    @JvmStatic
    fun b(): String = Settings.Secure.getString(Utils.getApp().contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    @JvmStatic
    fun i(): String = Build.MANUFACTURER ?: ""

    @JvmStatic
    fun j(): String = Build.MODEL ?: ""

    @JvmStatic
    fun k(): Int = Build.VERSION.SDK_INT
}
