package com.pelratra.android.search.filters.model

/**
 * Keeps the results of one kind out of a list of results, under a name that a debug menu shows.
 */
interface ResultFilter<T> {

    fun <R : T> filter(allResults: List<R>): List<R>

    val name: String
}
