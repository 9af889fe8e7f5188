package com.pelratra.android.core.asynctracking.service

import androidx.annotation.VisibleForTesting
import com.pelratra.android.core.appstate.AppForegroundStateMonitor
import com.pelratra.android.core.appstate.ForegroundState
import com.pelratra.android.core.util.Logger
import com.pelratra.core.coroutines.CoroutineDispatchers
import com.pelratra.core.coroutines.logOnFailure
import com.pelratra.core.coroutines.suspendRunCatching
import kotlinx.coroutines.Job
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Abstraction of event dispatching strategy. This class has two parts:
 * 1. "dispatching job" represented by [dispatchingJobChannel]
 *      The job runs inside [coroutineScope]. It dispatches all the messages
 *      by calling [AsyncEventController.dispatchMessages] for each controller
 *      through [controllers] property
 *      The only ways to run the job are either inside the flow defined below
 *      or by calling [dispatchEvents] method. There can be one running dispatching
 *      job at most
 * 2. "dispatching flow" represented by [flowJob]
 *      This flow sends events at regular time intervals that trigger "dispatching job".
 *      Flow contains a running job only when the scheduler is "active", and is canceled
 *      otherwise. Scheduler is "active" only when the app remains in "foreground" state.
 *      The coroutine that runs the whole flow is "suspended" until the state of the app
 *      changed from "background" to "foreground". After that this coroutine resumes and
 *      new flow is created and started.
 */
class AsyncEventDispatchingSchedulerImpl(
    private val controllers: List<AsyncEventController>,
    private val appForegroundStateMonitor: AppForegroundStateMonitor,
    private val coroutineScope: CoroutineScope,
    private val coroutineDispatchers: CoroutineDispatchers,
    private val trackingIntervalInMilliseconds: Long,
    private val dispatchTimeoutInMilliseconds: Long
) : EventDispatchingScheduler {

    @VisibleForTesting
    internal var flowJob: Job? = null

    /**
     * Conflated, so triggers that arrive while a dispatch is running merge into one pending run
     * instead of queueing up.
     */
    @VisibleForTesting
    internal val dispatchingJobChannel = Channel<Unit>(Channel.CONFLATED)

    /**
     * Coroutine that's resumed every time the app's foreground state changes
     */
    @VisibleForTesting
    internal val foregroundMonitoringJob: Job = coroutineScope.launch {
        suspendRunCatching {
            appForegroundStateMonitor.foregroundState.collect { foregroundState ->
                setupFlow(foregroundState)
            }
        }.onFailure {
            Logger.error(message = "Failed to collect foreground state", throwable = it)
        }
    }

    /**
     * All dispatching is done when this job received message on [dispatchingJobChannel]
     */
    @VisibleForTesting
    internal val dispatchingJob: Job = coroutineScope.launch(coroutineDispatchers.default) {
        // This is the only consumer of the channel, so dispatches never overlap.
        dispatchingJobChannel.consumeEach {
            suspendRunCatching {
                controllers.dispatchWithTimeout(dispatchTimeoutInMilliseconds)
            }.logOnFailure(message = "Failed to dispatch async events")
        }
    }

    private fun disableFlow() {
        // One final dispatch after stopping the loop sends events gathered before the app left the
        // foreground.
        flowJob?.cancel()
        dispatchEvents()
    }

    private fun enableFlow() {
        // Repeated FOREGROUND emissions would otherwise start a second periodic loop.
        flowJob?.cancel()
        if (controllers.isNotEmpty()) {
            flowJob = coroutineScope.launch(coroutineDispatchers.default) {
                while (true) {
                    ensureActive()

                    // Sending before the delay makes the first dispatch happen right when the app
                    // enters the foreground.
                    dispatchingJobChannel.send(Unit)

                    delay(trackingIntervalInMilliseconds)
                }
            }
        }
    }

    private fun setupFlow(foregroundState: ForegroundState) {
        if (foregroundState == ForegroundState.FOREGROUND) { enableFlow() } else { disableFlow() }
    }

    override fun dispatchEvents() {
        // Launched so callers need not suspend; with a conflated channel the send does not wait
        // for the consumer.
        coroutineScope.launch {
            dispatchingJobChannel.send(Unit)
        }
    }

    private suspend fun List<AsyncEventController>.dispatchWithTimeout(timeout: Long) {
        // The block's result is coerced to Unit, so the value is Unit on completion and null only
        // when the timeout expires.
        val result: Unit? = withTimeoutOrNull<Unit>(timeout) {
            map { controller ->
                async {
                    // Each failure is caught inside its own async so that one failing controller
                    // does not cancel its siblings or the whole batch.
                    suspendRunCatching { controller.dispatchMessages() }.onFailure {
                        Logger.error(message = "Dispatch message failure", throwable = it)
                    }
                }
            }.awaitAll()
        }
        if (result == null) {
            Logger.error(message = "Vestigo event dispatching timed out")
        }
    }
}
