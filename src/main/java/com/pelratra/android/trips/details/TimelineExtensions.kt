/*
 * Extension helpers on TripTimelineList that read a row's sticky header, drop the first item of a
 * given type and switch the countdown flag on.
 */
package com.pelratra.android.trips.details

import com.pelratra.android.trips.details.items.timeline.TimelineItem
import com.pelratra.android.trips.details.items.timeline.hasCountdown

/**
 * A position out of range gives null instead of throwing.
 */
fun TripTimelineList.getStickyHeader(position: Int): StickyHeaderItem? = items.getOrNull(position)?.stickyHeader

inline fun <reified T : Any> TripTimelineList.removeItemByInstance() {
    // Removes only the first match. When there is no match, indexOfFirst gives -1 and nothing is
    // removed.
    items.indexOfFirst { it is T }
        .takeIf { it != -1 }
        ?.also(this::remove)
}

fun TripTimelineList.updateCountdownVisibility(items: List<TimelineItem>) {
    // The items parameter shadows the list's own items, so only the list that is passed in is
    // checked.
    val hasCountdown = items.any { it.hasCountdown() }
    // This code only ever turns the flag on and never turns it off.
    if (!isCountdownIsShown && hasCountdown) {
        isCountdownIsShown = true
    }
}
