package common.module.lib.core.config

import com.zennora.tools.base.util.SPUtils

/** Whether the user has agreed to the privacy terms. */
object AgreementStore {
    private const val KEY = "privacy_agreed"

    fun isAgreed(): Boolean = SPUtils.getBoolean(KEY)

    fun setAgreed(agreed: Boolean) = SPUtils.put(KEY, agreed)
}
