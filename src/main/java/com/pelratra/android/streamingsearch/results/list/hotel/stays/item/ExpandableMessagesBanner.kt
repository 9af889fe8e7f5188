package com.pelratra.android.streamingsearch.results.list.hotel.stays.item

import android.content.Context
import com.pelratra.android.R
import com.pelratra.android.search.common.model.SearchDisplayMessage
import searchresults.SearchResultItem

/**
 * The server's messages in one row: collapsed to a count of them ([alwaysCollapsed], or until
 * tapped), expanded to their titles and texts.
 */
class ExpandableMessagesBanner(
    val messages: List<SearchDisplayMessage>,
    alwaysCollapsed: Boolean,
    context: Context,
) : SearchResultItem {
    var isExpanded = !alwaysCollapsed && messages.size <= 1
    private val collapsedText = context.resources.getQuantityString(R.plurals.STAYS_DISPLAY_MESSAGES, messages.size, messages.size)
    private val expandedText = messages.joinToString("\n") { listOfNotNull(it.title, it.message).joinToString(": ") }

    val text: String
        get() = if (isExpanded) expandedText else collapsedText
}

/** The list's name for the several messages row. */
typealias MultipleDisplayMessagesItem = ExpandableMessagesBanner
