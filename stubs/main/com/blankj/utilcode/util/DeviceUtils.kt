// Stand-in for blankj utilcode's DeviceUtils: Android id, manufacturer, model, SDK level.
package com.blankj.utilcode.util

import android.annotation.SuppressLint
import android.os.Build
import android.provider.Settings

object DeviceUtils {
    /** The ANDROID_ID, "" when unknown. */
    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getAndroidID(): String = Settings.Secure.getString(Utils.getApp().contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    @JvmStatic
    fun getManufacturer(): String = Build.MANUFACTURER ?: ""

    @JvmStatic
    fun getModel(): String = Build.MODEL ?: ""

    @JvmStatic
    fun getSDKVersionCode(): Int = Build.VERSION.SDK_INT
}
