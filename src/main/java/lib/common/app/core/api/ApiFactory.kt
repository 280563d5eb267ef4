package lib.common.app.core.api

import com.xy.wifi.wlkey.R
import com.xy.wifi.wlkey.app.MRAthoughtApplication
import com.xy.wifi.wlkey.bean.MRUpdateRequest
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST

/** The backend's answer: code 200 on success, with the call's data. */
class ApiResult<T>(val code: Int = 0, val data: T? = null)

/** The version config entry: status 1 when a newer version is published, configValue its MRUpdateInfoBean JSON. */
class ConfigData(val status: Int = 0, val configValue: String? = null)

interface ConfigService {
    @POST("api/config/version")
    suspend fun check(@Body request: MRUpdateRequest): ApiResult<ConfigData>
}

/** Retrofit services against the app's one base URL (R.string.api_base_url); type 1 is the config service. */
@Suppress("UNUSED_PARAMETER")
class ApiFactory(type: Int) {

    fun get(): ConfigService = create(ConfigService::class.java)

    companion object {
        fun <T> create(service: Class<T>): T = Retrofit.Builder()
            .baseUrl(MRAthoughtApplication.context.getString(R.string.api_base_url))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(service)
    }
}
