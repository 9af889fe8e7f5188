/*
 * Passes the head of each list, or null when it is empty, to the wrapped collector; T must be a
 * List<UiMessage>.
 */
package com.pelratra.android.core.ui.tooling.compose.message

import kotlinx.coroutines.flow.FlowCollector

class UiMessageManagerMapCollector<T>(
    private val collector: FlowCollector<UiMessage?>
) : FlowCollector<T> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: T) {
        collector.emit((value as List<UiMessage>).firstOrNull())
    }
}
