package common.module.lib.core.api

import lib.common.app.core.api.ApiFactory
import lib.common.app.core.api.ApiResult
import retrofit2.http.GET

/** The agreement-list API of the app's backend; type 1 is the only one the app uses. */
@Suppress("UNUSED_PARAMETER")
class AgreementApi(type: Int) {

    interface Service {
        /** code 200 with data = the agreements (protocolType 1 privacy, 2 user, 7 SDK list, 8 detailed list). */
        @GET("api/agreement/list")
        suspend fun getAgreementList(): ApiResult<List<AgreementItem?>>
    }

    fun getService(): Service = ApiFactory.create(Service::class.java)
}

class AgreementItem(val protocolType: Int = 0, val protocolUrl: String? = null)
