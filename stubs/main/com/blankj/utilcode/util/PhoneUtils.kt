// Stand-in for blankj utilcode's PhoneUtils: the SIM operator name.
package com.blankj.utilcode.util

import android.content.Context
import android.telephony.TelephonyManager

object PhoneUtils {
    /** The SIM operator (carrier) name, "" when unknown. */
    @JvmStatic
    fun getSimOperatorName(): String =
        (Utils.getApp().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?)?.simOperatorName ?: ""
}
