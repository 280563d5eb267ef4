/*
 * Wraps an outcome as success with optional data, an exception, or a bare message; error cases use
 * Nothing so they fit any result type.
 */
package com.xy.wifi.wlkey.bean.base

sealed class MRResultData<out T> {
    data class Success<out T>(val data: T? = null) : MRResultData<T>()
    data class Error(val exception: Exception) : MRResultData<Nothing>()
    data class ErrorMessage(val message: String) : MRResultData<Nothing>()

    override fun toString(): String {
        return when (this) {
            is Success -> "Success[data=$data]"
            is Error -> "Error[exception=$exception]"
            is ErrorMessage -> "$message"

        }
    }

}
