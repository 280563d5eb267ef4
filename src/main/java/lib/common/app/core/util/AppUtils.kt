/*
 * Reads the installed version name from the package manager, giving an empty string when it is
 * null.
 */
package lib.common.app.core.util

import com.xy.wifi.wlkey.app.MRAthoughtApplication

object AppUtils {
    /** The installed version name, e.g. "1.0.3". */
    fun getVersionName(): String = MRAthoughtApplication.context.let {
        it.packageManager.getPackageInfo(it.packageName, 0).versionName ?: ""
    }
}
