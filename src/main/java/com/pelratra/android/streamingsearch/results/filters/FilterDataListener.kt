package com.pelratra.android.streamingsearch.results.filters

/** A filters screen that its host tells when the search's filter data changes. */
interface FilterDataListener {
    fun onFilterDataChanged()
}
