package lib.common.app.core.manager

import common.module.lib.core.config.AgreementStore

/** The stored consent to the agreements: the logout/revoke teardown clears it, so the next start asks again. */
object LoadingState {
    fun setLoading(agreed: Boolean) = AgreementStore.setAgreed(agreed)
}
