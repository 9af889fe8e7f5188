package com.pelratra.android.streamingsearch.model.common

/** A provider display item that names provider display lists by id (such as a fare family's tab). */
interface IndexedProviderDisplayDataItem {
    /** The index of the provider display list that [id] names, or null when it names none here. */
    fun getIndexForId(id: String?): Int?
}
