/*
 * Applies the latest price-polling results to trip timeline entries. updatePrice branches on the
 * entry type. A grouped TripTimelineItemModel is walked one event at a time, and a
 * PriceUpdatableTimelineItem applies the status and responses itself. Responses are keyed by trip
 * event id and converted to display data through PollResponseMapper.
 */
package com.pelratra.android.trips.details

import com.pelratra.android.streamingsearch.model.StreamingPollResponse
import com.pelratra.android.trips.details.items.timeline.PriceUpdatableTimelineItem
import com.pelratra.android.trips.details.items.timeline.TripEventTimelineItem
import com.pelratra.android.trips.details.items.timeline.TripTimelineEntry
import com.pelratra.android.trips.details.items.timeline.TripTimelineItemModel
import pricepolling.PollResponseMapper
import pricepolling.toAnyVerticalParam

class TripEventPriceUpdater(private val responseMapper: PollResponseMapper) {
    fun updatePrice(item: TripTimelineEntry, priceUpdateStatus: PriceUpdateStatus?, priceUpdateResponses: Map<Int, StreamingPollResponse?>) {
        // The TripTimelineItemModel branch is checked first, so an entry of both types takes the
        // per-event path. Any other type throws.
        when (item) {
            is TripTimelineItemModel -> {
                // The smart cast picks the private overload below, not this method again.
                updatePrice(item, priceUpdateStatus, priceUpdateResponses)
            }

            is PriceUpdatableTimelineItem -> {
                item.setPriceUpdate(priceUpdateStatus, priceUpdateResponses)
            }

            else -> {
                throw UnsupportedOperationException("Type is unsupported: $item")
            }
        }
    }

    private fun updatePrice(
        timelineItem: TripTimelineItemModel,
        priceUpdateStatus: PriceUpdateStatus?,
        priceUpdateResponses: Map<Int, StreamingPollResponse?>,
    ) {
        for (item in timelineItem.items.filterIsInstance<TripEventTimelineItem>()) {
            // Each event gets the status, even when there is no response for its id.
            item.priceUpdateStatus.value = priceUpdateStatus
            val eventDetails = item.eventDetails
            // A missing key or a null response leaves the event's earlier pollResponse unchanged.
            priceUpdateResponses[eventDetails.tripEventId]?.let { response ->
                responseMapper.map(response.to(eventDetails).toAnyVerticalParam()).also {
                    item.pollResponse.value = it
                }
            }
        }
    }
}
