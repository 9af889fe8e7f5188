package com.pelratra.android.streamingsearch.service

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * A streaming search's poll progress, held by its state from the start and carried over to each
 * next state: polling, ended, or failed. It is set on the main thread; a results page shows it.
 */
class StreamingSearchProgress {

    enum class Status { NOT_STARTED, POLLING, ENDED, FAILED }

    private val liveStatus = MutableLiveData(Status.NOT_STARTED)

    val status: LiveData<Status>
        get() = liveStatus

    fun start() {
        liveStatus.value = Status.POLLING
    }

    fun end() {
        liveStatus.value = Status.ENDED
    }

    fun error() {
        liveStatus.value = Status.FAILED
    }
}
