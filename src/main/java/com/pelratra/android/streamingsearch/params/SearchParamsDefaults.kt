package com.pelratra.android.streamingsearch.params

/**
 * The default search parameters, one shared instance from SearchPackagesModule.
 */
class SearchParamsDefaults
