/*
 * A Retrofit service built once by ApiFactory carries the request: submit puts the text under the
 * single key "content" and POSTs that map to api/feedback, returning the ApiResult as it comes
 * back.
 */
package app.feedback.module.di.data.api

import lib.common.app.core.api.ApiFactory
import lib.common.app.core.api.ApiResult
import retrofit2.http.Body
import retrofit2.http.POST

/** Sends feedback to the backend. */
class FeedbackApi {

    interface Service {
        @POST("api/feedback")
        suspend fun submit(@Body body: Map<String, String>): ApiResult<Any>
    }

    private val service = ApiFactory.create(Service::class.java)

    suspend fun submit(content: String): ApiResult<Any> = service.submit(mapOf("content" to content))
}
