package com.zalratec.vmnovel.ui.activity.push

import com.huawei.push.PushStandIn
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.utils.MLog
import com.zalratec.vmnovel.utils.manager.PrefsManager
import java.util.concurrent.Callable

/**
 * Gets the device's push token, stores it (PrefsManager.getHuaWeiToken reads it back) and then
 * calls the callable.
 */
object HuaweiPushRevicer {
    @JvmStatic
    fun requestToken(refresh: Boolean, callable: Callable<Int>) {
        try {
            val token = PushStandIn.getToken(XsApp.getInstance(), refresh)
            PrefsManager.setHuaWeiToken(token)
            MLog.e("pushToken", token)
        } catch (e: Exception) {
            MLog.e("pushToken", e.toString())
        }
        callable.call()
    }
}
