package com.zalratec.vmnovel.data.api

/**
 * 洛米广告回调类型，LuomiApi.lmAdCallBack 按它选择上报地址。
 */
enum class AdCallBack { AD_SHOW, AD_CLICK, DOWNLOAD_START, DOWNLOAD_END, DOWNLOAD_INSTALL }
