package com.pelratra.android.frontdoor.ui.header

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

/**
 * Gives the front door header's state, kept up to date within [scope].
 */
fun interface HeaderUiStateProvider {
    fun provide(scope: CoroutineScope): StateFlow<HeaderModel>
}
