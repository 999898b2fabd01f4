/*
 * Event-key constants. A key passed to XsApp.onEvent or XsApp.log reaches MLog.e as "key:value",
 * so these strings appear there unchanged.
 */
package com.zalratec.vmnovel

/**
 * 统计事件名：XsApp.onEvent / XsApp.log 的第一个参数。
 */
object AdStatKeys {
    const val joinShuJia = "join_shujia"
    const val position1 = "ad_position_1"
    const val position2 = "ad_position_2"
    const val position3 = "ad_position_3"
    const val position4 = "ad_position_4"
    const val position9 = "ad_position_9"
    const val position12 = "ad_position_12"
    const val position15 = "ad_position_15"
    const val positionShared = "ad_position_shared"
    const val positionDefault = "ad_position_other"
}
