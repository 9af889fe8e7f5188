package com.pelratra.android.search.common.model

/**
 * A message the server asks a search's results page to show: a title and a text ([message], also
 * read as [text]), and the [id] naming its place (such as a price check's header).
 */
class SearchDisplayMessage(val title: String?, val message: String?, val id: String? = null) : searchresults.SearchResultItem {

    val text: String?
        get() = message

    /** Whether it has anything to show. */
    fun isNotEmpty(): Boolean = !title.isNullOrBlank() || !message.isNullOrBlank()
}
