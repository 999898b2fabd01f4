/*
 * Sends app-wide notifications over the default EventBus: one tells listeners that a rewarded
 * video must be shown, and the other carries a changed account picture.
 */
package com.zalratec.vmnovel.utils.manager

import com.zalratec.vmnovel.data.entity.AccChangeEvent
import com.zalratec.vmnovel.data.entity.MustShowRewardAds
import com.zalratec.vmnovel.utils.MLog
import org.greenrobot.eventbus.EventBus

object EventManager {

    /**
     * 通知阅读页展示章节激励视频
     */
    fun postShowChapterAdEvent(msg: String) {
        MLog.e("postShowChapterAdEvent", msg)
        // The posted flag is always true, so no caller can use this method to clear the request.
        EventBus.getDefault().post(MustShowRewardAds(true))
    }

    /**
     * 账号信息(头像)变化
     */
    fun postAccChangeEvent(pic: String) {
        EventBus.getDefault().post(AccChangeEvent(pic))
    }
}
