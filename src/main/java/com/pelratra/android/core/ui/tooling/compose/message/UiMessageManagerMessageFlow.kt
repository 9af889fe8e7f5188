package com.pelratra.android.core.ui.tooling.compose.message

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Emits the first pending message of each list, or null when the list is empty.
class UiMessageManagerMessageFlow(
    private val source: Flow<List<UiMessage>>
) : Flow<UiMessage?> {

    /**
     * Each list emitted by source becomes its first message, or null for an empty list.
     */
    override suspend fun collect(collector: FlowCollector<UiMessage?>) {
        source.collect(UiMessageManagerMapCollector(collector))
    }
}
