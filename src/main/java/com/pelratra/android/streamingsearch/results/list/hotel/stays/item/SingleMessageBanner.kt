package com.pelratra.android.streamingsearch.results.list.hotel.stays.item

import android.content.Context
import com.pelratra.android.search.common.model.SearchDisplayMessage
import searchresults.SearchResultItem

/** The server's one message for the list, its title over its text. */
class SingleMessageBanner(message: SearchDisplayMessage, @Suppress("UNUSED_PARAMETER") context: Context) : SearchResultItem {
    val text: String = listOfNotNull(message.title, message.message).joinToString("\n")
}

/** The list's name for the one message row. */
typealias SingleDisplayMessageItem = SingleMessageBanner
