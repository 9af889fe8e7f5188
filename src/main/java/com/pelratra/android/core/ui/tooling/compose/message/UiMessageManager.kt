/*
 * Holds pending UiMessages in a StateFlow list and exposes its head as message, skipping repeats.
 * Callers clear a shown message by id so the next queued one becomes the head. A Mutex serialises
 * each read-modify-write of the list.
 */
package com.pelratra.android.core.ui.tooling.compose.message

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.sync.Mutex

class UiMessageManager {

    private val mutex = Mutex()
    private val messages: MutableStateFlow<List<UiMessage>> = MutableStateFlow(emptyList())
    val message: Flow<UiMessage?> = UiMessageManagerMessageFlow(messages).distinctUntilChanged()

    suspend fun clearMessage(id: Long) {
        mutex.lock()
        try {
            messages.value = messages.value.filter { it.id != id }
        } finally {
            mutex.unlock()
        }
    }

    suspend fun clearMessages() {
        mutex.lock()
        try {
            messages.value = emptyList()
        } finally {
            mutex.unlock()
        }
    }

    suspend fun sendMessage(
        message: UiMessage,
        queued: Boolean = false
    ) {
        mutex.lock()
        try {
            // An unqueued send drops every pending message, including one currently shown.
            messages.value = if (queued) {
                messages.value + message
            } else {
                listOf(message)
            }
        } finally {
            mutex.unlock()
        }
    }
}
