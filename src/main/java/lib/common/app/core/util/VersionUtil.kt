package lib.common.app.core.util

object VersionUtil {
    /** True when remote is newer than local, comparing the dotted parts as numbers ("1.0.10" > "1.0.9"). */
    fun compare(local: String, remote: String): Boolean {
        val l = local.split(".").map { it.trim().toIntOrNull() ?: 0 }
        val r = remote.split(".").map { it.trim().toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(l.size, r.size)) {
            val diff = r.getOrElse(i) { 0 } - l.getOrElse(i) { 0 }
            if (diff != 0) return diff > 0
        }
        return false
    }
}
