package app.core.common.lib.speed.net.size

import java.util.Locale

/** Byte counts in the largest unit (B, KB, MB, GB; 1024 apart) that keeps the value at least 1. */
object DSSizeUtils {

    class SizeEntry(val value: Double, val unit: String)

    private val UNITS = arrayOf("B", "KB", "MB", "GB")

    @JvmStatic
    fun formatKbSize(bytes: Long): SizeEntry {
        var value = bytes.toDouble()
        var unit = 0
        while (value >= 1024 && unit < UNITS.size - 1) {
            value /= 1024
            unit++
        }
        return SizeEntry(value, UNITS[unit])
    }

    /** Two decimals with a '.' separator, e.g. 1.5 -> "1.50". */
    @JvmStatic
    fun formatDouble(value: Double): String = String.format(Locale.US, "%.2f", value)
}
