package com.pelratra.android.streamingsearch.service

/** A streaming search's poll progress, held by its state from the start and carried over to each next state. */
class StreamingSearchProgress {

    enum class Status { NOT_STARTED, STARTED, ENDED, ERROR }

    var status: Status = Status.NOT_STARTED
        private set

    fun start() {
        status = Status.STARTED
    }

    fun end() {
        status = Status.ENDED
    }

    fun error() {
        status = Status.ERROR
    }
}
