// Stand-in for the push-token service (HMS push getToken): hands out one token per device, kept in SharedPreferences.
package com.huawei.push

import android.content.Context
import android.provider.Settings
import java.util.UUID

object PushStandIn {
    private const val STORE = "push_stand_in"
    private const val KEY = "token"

    /** The device's push token: made once from the Android id and a UUID, then the same on every call; refresh makes a new one. */
    @JvmStatic
    fun getToken(context: Context, refresh: Boolean = false): String {
        val prefs = context.getSharedPreferences(STORE, Context.MODE_PRIVATE)
        val saved = prefs.getString(KEY, null)
        if (!refresh && !saved.isNullOrEmpty()) return saved
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: "device"
        val token = "push-$androidId-" + UUID.randomUUID().toString().replace("-", "")
        prefs.edit().putString(KEY, token).apply()
        return token
    }
}
