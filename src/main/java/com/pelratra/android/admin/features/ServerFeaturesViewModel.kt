package com.pelratra.android.admin.features

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.pelratra.android.appbase.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import server.ServerMonitor

/**
 * The admin's server features: the features of the selected server's config, by name, and the
 * search that filters them.
 */
class ServerFeaturesViewModel(app: Application, private val serverMonitor: ServerMonitor) : BaseViewModel(app) {

    /** [features] as read (null until read; empty when the config holds none), and the search [query]. */
    data class State(val features: List<Pair<String, Any>>? = null, val query: String = "") {
        /** The features whose name holds the query. */
        val visibleFeatures: List<Pair<String, Any>>? get() = features?.filter { it.first.contains(query.trim(), ignoreCase = true) }
    }

    private val _state = MutableStateFlow(State())
    val state: StateFlow<State> = _state.asStateFlow()

    init {
        refresh()
    }

    /** Reads the features again from the selected server's config (which waits while it loads). */
    fun refresh() {
        viewModelScope.launch {
            val features = withContext(Dispatchers.IO) { serverMonitor.serverConfig().features.toSortedMap().toList() }
            _state.update { it.copy(features = features) }
        }
    }

    fun onQueryChange(query: String) = _state.update { it.copy(query = query) }

    fun onClearFilters() = onQueryChange("")
}
