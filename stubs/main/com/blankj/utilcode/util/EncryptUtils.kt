// Stand-in for blankj utilcode's EncryptUtils: MD5 of a string.
package com.blankj.utilcode.util

import java.security.MessageDigest

object EncryptUtils {
    /** Lower-case MD5 hex of the UTF-8 bytes of [data]. */
    @JvmStatic
    fun encryptMD5ToString(data: String): String =
        MessageDigest.getInstance("MD5").digest(data.toByteArray()).joinToString("") { "%02x".format(it) }
}
