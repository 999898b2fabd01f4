/*
 * Keeps the user's profile as Gson JSON under its own key in the default SPUtils store. It reads
 * the profile back through PrefsManager.fromJson and falls back to an empty UserInfo.
 */
package com.zalratec.vmnovel.utils.manager

import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.GsonUtils
import com.zalratec.vmnovel.data.entity.UserInfoResp

object UserManager {
    private const val userInfoKey = "userInfo"

    /**
     * 本地保存的用户信息，没有时为空的 UserInfo
     */
    fun getUserInfo(): UserInfoResp.UserInfo =
            PrefsManager.fromJson(userInfoKey, UserInfoResp.UserInfo::class.java) ?: UserInfoResp.UserInfo()

    fun saveUserInfo(info: UserInfoResp.UserInfo) {
        SPUtils.getInstance().put(userInfoKey, GsonUtils.toJson(info))
    }
}
