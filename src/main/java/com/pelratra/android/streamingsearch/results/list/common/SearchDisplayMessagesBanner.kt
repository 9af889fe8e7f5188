package com.pelratra.android.streamingsearch.results.list.common

import com.pelratra.android.search.common.model.SearchDisplayMessage
import searchresults.SearchResultItem

/** Several of the server's messages about a search, shown as one expandable row. */
data class SearchDisplayMessagesBanner(val messages: List<SearchDisplayMessage>) : SearchResultItem
