package com.xy.wifi.wlkey.ui.connect.speed.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.core.common.lib.helper.Logger
import com.xy.wifi.wlkey.R
import com.xy.wifi.wlkey.app.MRAthoughtApplication
import com.xy.wifi.wlkey.ui.connect.speed.bean.DSSpeedStepInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Measures against the speed endpoints of the backend named by R.string.api_base_url and posts
 * each step on [speedTestStepInfoMutableLiveData] (main thread): 3 = round trip of a probe in ms
 * (-1 when the probe fails, which ends the test), 5 = one sample per upload of [SAMPLE_BYTES] in
 * bytes/s, 6 = the average of the samples. A failed upload ends the test without a step 6.
 */
class DSSpeedViewModel : ViewModel() {

    val speedTestStepInfoMutableLiveData = MutableLiveData<DSSpeedStepInfo>()

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var job: Job? = null

    fun start() {
        stop()
        val baseUrl = MRAthoughtApplication.context.getString(R.string.api_base_url)
        job = scope.launch {
            val delay = withContext(Dispatchers.IO) {
                try {
                    probe(baseUrl)
                } catch (e: IOException) {
                    Logger.log("speed probe failed: $e")
                    -1L
                }
            }
            speedTestStepInfoMutableLiveData.value = DSSpeedStepInfo(3, delay)
            if (delay < 0) return@launch
            val samples = ArrayList<Long>()
            try {
                repeat(SAMPLE_COUNT) {
                    val speed = withContext(Dispatchers.IO) { upload(baseUrl) }
                    samples.add(speed)
                    speedTestStepInfoMutableLiveData.value = DSSpeedStepInfo(5, speed)
                }
            } catch (e: IOException) {
                Logger.log("speed upload failed: $e")
                return@launch
            }
            speedTestStepInfoMutableLiveData.value = DSSpeedStepInfo(6, samples.sum() / samples.size)
        }
    }

    /** Cancels a running test; nothing more is posted for it. */
    fun stop() {
        job?.cancel()
        job = null
    }

    override fun onCleared() {
        scope.cancel()
    }

    /** Round trip of GET speed/ping in ms, rounded up. */
    private fun probe(baseUrl: String): Long {
        val begin = System.nanoTime()
        val connection = open(baseUrl + "speed/ping")
        try {
            check(connection)
            connection.inputStream.use { it.readBytes() }
        } finally {
            connection.disconnect()
        }
        return (System.nanoTime() - begin + 999_999) / 1_000_000
    }

    /** Sends SAMPLE_BYTES to POST speed/upload, which answers how many it received; returns bytes/s. */
    private fun upload(baseUrl: String): Long {
        val chunk = ByteArray(64 * 1024)
        val begin = System.nanoTime()
        val connection = open(baseUrl + "speed/upload")
        val received: String
        try {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setFixedLengthStreamingMode(SAMPLE_BYTES)
            connection.outputStream.use { out ->
                var left = SAMPLE_BYTES
                while (left > 0) {
                    val n = minOf(left, chunk.size)
                    out.write(chunk, 0, n)
                    left -= n
                }
            }
            check(connection)
            received = connection.inputStream.use { String(it.readBytes()).trim() }
        } finally {
            connection.disconnect()
        }
        val nanos = System.nanoTime() - begin
        if (received != SAMPLE_BYTES.toString()) {
            throw IOException("server received $received of $SAMPLE_BYTES bytes")
        }
        return SAMPLE_BYTES * 1_000_000_000L / maxOf(nanos, 1L)
    }

    private fun open(url: String): HttpURLConnection =
        (URL(url).openConnection() as HttpURLConnection).apply {
            connectTimeout = TIMEOUT_MS
            readTimeout = TIMEOUT_MS
            useCaches = false
        }

    private fun check(connection: HttpURLConnection) {
        val code = connection.responseCode
        if (code !in 200..299) throw IOException("HTTP $code from ${connection.url}")
    }

    private companion object {
        const val SAMPLE_COUNT = 4
        const val SAMPLE_BYTES = 1024 * 1024
        const val TIMEOUT_MS = 10_000
    }
}
