package com.pelratra.android.trips.details.items.timeline

import androidx.lifecycle.MutableLiveData
import com.pelratra.android.streamingsearch.model.StreamingPollResponse
import com.pelratra.android.trips.details.PriceUpdateStatus
import com.pelratra.android.trips.details.StickyHeaderItem
import com.pelratra.android.trips.models.details.events.CarRentalDetails
import com.pelratra.android.trips.models.details.events.EventDetails
import com.pelratra.android.trips.models.details.events.HotelDetails
import com.pelratra.android.trips.models.details.events.TransitDetails
import java.time.LocalDate

/** A row of a trip's timeline, under the day header [stickyHeader] (null: none). */
interface TripTimelineEntry {
    val stickyHeader: StickyHeaderItem?
}

/** An item that the timeline shows: an event, on its own row or in a card. */
interface TimelineItem

/** A timeline row that takes a trip's price update itself. */
interface PriceUpdatableTimelineItem : TripTimelineEntry {
    fun setPriceUpdate(priceUpdateStatus: PriceUpdateStatus?, priceUpdateResponses: Map<Int, StreamingPollResponse?>)
}

/** One event of the trip, with the state of its saved item's price update. */
class TripEventTimelineItem(val eventDetails: EventDetails, override val stickyHeader: StickyHeaderItem?) : TimelineItem, TripTimelineEntry {
    val priceUpdateStatus = MutableLiveData<PriceUpdateStatus?>()

    /** The poll response of the saved item's search, as [pricepolling.PollResponseMapper] reads it for this event. */
    val pollResponse = MutableLiveData<StreamingPollResponse?>()

    val startDate: LocalDate? get() = startDateOf(eventDetails)

    companion object {
        /** The day an event starts: a transit's first departure, a stay's check-in, a car's pick-up; null for others. */
        fun startDateOf(event: EventDetails): LocalDate? = when (event) {
            is TransitDetails -> event.legs.firstOrNull()?.firstSegment?.departureDate
            is HotelDetails -> event.checkinDate.takeIf { event.checkinTimestamp > 0 }
            is CarRentalDetails -> event.pickupDate.takeIf { event.pickupTimestamp > 0 }
            else -> null
        }
    }
}

/** A card of the timeline holding several items: a business trip's cart of saved items to check out. */
class TripTimelineItemModel(val title: CharSequence, val items: List<TimelineItem>, override val stickyHeader: StickyHeaderItem?) : TripTimelineEntry

/** The row counting the days until the trip's next event. */
class TripCountdownTimelineItem(val days: Long) : TripTimelineEntry {
    override val stickyHeader: StickyHeaderItem? get() = null
}

/** A booked event still ahead counts down to its start. */
fun TimelineItem.hasCountdown(): Boolean =
    this is TripEventTimelineItem && eventDetails.isNotSavedEvent() && startDate?.isAfter(LocalDate.now()) == true
