package com.zalratec.vmnovel.data.entity

/**
 *是否展示首页Tab
 */
class ShowHomeTab(var isShow: Boolean)
