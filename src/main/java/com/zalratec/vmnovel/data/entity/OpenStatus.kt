/*
 * Enum of nine constants, from VIP to MINE_COIN, with no fields or methods.
 */
package com.zalratec.vmnovel.data.entity

/**
 *开启状态
 */
enum class OpenStatus {
    VIP, ORDER, LISTEN, CACHE, SUSPEND, SHARE, INVITE, SHARE_BOOK,MINE_COIN
}
