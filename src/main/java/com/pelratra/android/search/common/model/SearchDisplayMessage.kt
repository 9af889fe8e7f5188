package com.pelratra.android.search.common.model

/**
 * A message the server asks a search's results page to show: a title and a text.
 */
class SearchDisplayMessage(val title: String?, val message: String?) : searchresults.SearchResultItem {

    /** Whether it has anything to show. */
    fun isNotEmpty(): Boolean = !title.isNullOrBlank() || !message.isNullOrBlank()
}
