package com.pelratra.android.core.appstate

import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * Follows the app's process lifecycle (ProcessLifecycleOwner in the app): FOREGROUND while it is
 * at least started, BACKGROUND otherwise.
 */
class AppForegroundStateMonitor(lifecycle: Lifecycle) {
    val foregroundState: Flow<ForegroundState> = lifecycle.currentStateFlow
        .map { if (it.isAtLeast(Lifecycle.State.STARTED)) ForegroundState.FOREGROUND else ForegroundState.BACKGROUND }
        .distinctUntilChanged()
}
