package app.feedback.module.di.data

import app.feedback.module.di.data.api.FeedbackApi
import com.xy.wifi.wlkey.bean.base.MRResultData

class FeedbackRepository(private val api: FeedbackApi) {

    /** Success when the backend took the feedback (code 200); otherwise why not. */
    suspend fun submit(content: String): MRResultData<Any> = try {
        val result = api.submit(content)
        if (result.code == 200) MRResultData.Success(result.data) else MRResultData.ErrorMessage("code ${result.code}")
    } catch (e: Exception) {
        MRResultData.Error(e)
    }
}
