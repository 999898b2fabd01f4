// Stand-in for blankj utilcode's ConvertUtils: a byte count as a readable size.
package com.blankj.utilcode.util

import java.util.Locale

object ConvertUtils {
    /** e.g. byte2FitMemorySize(1536, 1) = "1.5KB". */
    @JvmStatic
    fun byte2FitMemorySize(byteSize: Long, precision: Int): String {
        val units = arrayOf("B", "KB", "MB", "GB")
        var size = byteSize.toDouble()
        var unit = 0
        while (size >= 1024 && unit < units.size - 1) {
            size /= 1024
            unit++
        }
        return String.format(Locale.US, "%.${precision}f%s", size, units[unit])
    }
}
