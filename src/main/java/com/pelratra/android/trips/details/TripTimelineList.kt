package com.pelratra.android.trips.details

import com.pelratra.android.trips.details.items.timeline.TripCountdownTimelineItem
import com.pelratra.android.trips.details.items.timeline.TripEventTimelineItem
import com.pelratra.android.trips.details.items.timeline.TripTimelineEntry
import com.pelratra.android.trips.details.items.timeline.TripTimelineItemModel
import com.pelratra.android.trips.models.details.TripDetails
import stickyheaders.ElevatableHeaderItem
import stickyheaders.HeaderProvider
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

/** Where a trip's price update of its saved items stands. */
enum class PriceUpdateStatus { UPDATING, UPDATED, FAILED }

/** A timeline row heading a day (or the undated plans): pinned at the list's top while its rows show. */
class StickyHeaderItem(val title: CharSequence, override val elevateHeader: Boolean = true) : TripTimelineEntry, ElevatableHeaderItem {
    override val stickyHeader: StickyHeaderItem get() = this
}

/**
 * The rows of a trip's timeline ([TripDetailsFragment]): the countdown to the trip's next event, a
 * business trip's cart of saved items to check out, then the events by day under their headers.
 */
class TripTimelineList : HeaderProvider {
    val items: MutableList<TripTimelineEntry> = mutableListOf()

    /** Whether the countdown row is shown; see [updateCountdownVisibility]. */
    var isCountdownIsShown = false

    override val adapterData: List<Any> get() = items

    fun remove(position: Int) {
        items.removeAt(position)
    }

    companion object {
        private val DAY = DateTimeFormatter.ofPattern("EEE, d MMM yyyy")

        /** The timeline of [trip] on [today]; undated events go last under [undatedTitle]. */
        fun of(trip: TripDetails, today: LocalDate, cartTitle: CharSequence, undatedTitle: CharSequence): TripTimelineList {
            val timeline = TripTimelineList()
            val events = trip.eventDetails.orEmpty()
            val (cart, planned) = events.partition { trip.isBusiness && it.isSavedAndNotBooked }
            val byDay = planned.groupBy { TripEventTimelineItem.startDateOf(it) }
            val days = byDay.keys.filterNotNull().sorted().map { it to StickyHeaderItem(DAY.format(it)) } +
                listOfNotNull(byDay[null]?.let { null to StickyHeaderItem(undatedTitle) })
            val eventRows = days.flatMap { (day, header) -> listOf(header) + byDay.getValue(day).map { TripEventTimelineItem(it, header) } }
            timeline.updateCountdownVisibility(eventRows.filterIsInstance<TripEventTimelineItem>())
            val next = byDay.keys.filterNotNull().filter { it.isAfter(today) }.minOrNull()
            if (timeline.isCountdownIsShown && next != null) {
                timeline.items.add(TripCountdownTimelineItem(ChronoUnit.DAYS.between(today, next)))
            }
            if (cart.isNotEmpty()) {
                timeline.items.add(TripTimelineItemModel(cartTitle, cart.map { TripEventTimelineItem(it, null) }, null))
            }
            timeline.items.addAll(eventRows)
            return timeline
        }
    }
}
