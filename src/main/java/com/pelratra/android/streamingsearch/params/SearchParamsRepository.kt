package com.pelratra.android.streamingsearch.params

/**
 * Holds the search parameters, one shared instance from SearchPackagesModule.
 */
class SearchParamsRepository
