package com.pelratra.android.search.common.model

/**
 * A message the server asks a search's results page to show.
 */
class SearchDisplayMessage
