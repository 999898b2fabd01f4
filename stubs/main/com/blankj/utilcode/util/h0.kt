// Stand-in for blankj utilcode's PhoneUtils (obfuscated h0): the SIM operator name.
package com.blankj.utilcode.util

import android.content.Context
import android.telephony.TelephonyManager

object h0 {
    /** The SIM operator (carrier) name, "" when unknown. */
    @JvmStatic
    fun h(): String =
        (Utils.getApp().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?)?.simOperatorName ?: ""
}
