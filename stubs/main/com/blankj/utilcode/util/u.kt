// Stand-in for blankj utilcode's EncryptUtils (obfuscated u): MD5 of a string.
package com.blankj.utilcode.util

import java.security.MessageDigest

object u {
    /** Lower-case MD5 hex of the UTF-8 bytes of [data]. */
    @JvmStatic
    fun d(data: String): String =
        MessageDigest.getInstance("MD5").digest(data.toByteArray()).joinToString("") { "%02x".format(it) }
}
