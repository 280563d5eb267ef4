package com.xy.wifi.wlkey.vm

import androidx.lifecycle.MutableLiveData
import app.feedback.module.di.data.FeedbackRepository
import com.xy.wifi.wlkey.bean.base.MRResultData
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/** Submits feedback; the outcome arrives in result on the main thread. Koin builds one per screen. */
class FeedbackViewModel(private val repository: FeedbackRepository) {

    val result = MutableLiveData<MRResultData<Any>>()

    fun submit(content: String) {
        MainScope().launch { result.value = repository.submit(content) }
    }
}
