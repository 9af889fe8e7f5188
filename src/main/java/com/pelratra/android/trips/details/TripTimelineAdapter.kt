/*
 * Renders a TripTimelineList as rows: the cart card gets its own data-bound layout, and every
 * other entry is a plain TextView. timelineText gives the one-line summary of an event, which the
 * rows and the inaccuracy question both use. The adapter reads timeline.items live, so whoever
 * changes an item must notify it; updatePrices does this with notifyItemChanged on the cart's
 * position.
 */
package com.pelratra.android.trips.details

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.R
import com.pelratra.android.databinding.TripCartCheckoutCardBinding
import com.pelratra.android.trips.details.items.timeline.TripCountdownTimelineItem
import com.pelratra.android.trips.details.items.timeline.TripEventTimelineItem
import com.pelratra.android.trips.details.items.timeline.TripTimelineItemModel
import com.pelratra.android.trips.models.details.events.CarRentalDetails
import com.pelratra.android.trips.models.details.events.EventDetails
import com.pelratra.android.trips.models.details.events.HotelDetails
import com.pelratra.android.trips.models.details.events.TransitDetails

/** One line of an event: a flight by its legs' airports, a car by its agency and class, a stay by its name, else its type. */
fun EventDetails.timelineText(): String = when (this) {
    is TransitDetails -> legs.joinToString { "${it.firstSegment?.departureAirportCode} - ${it.lastSegment?.arrivalAirportCode}" }
    is CarRentalDetails -> listOfNotNull(agency, carClass).joinToString(" · ")
    is HotelDetails -> name ?: type.orEmpty()
    else -> type.orEmpty()
}

/**
 * Shows a [TripTimelineList]: day headers, the countdown, events, and the cart card ([TripCartCheckoutCardBinding]);
 * a tap on an event's row goes to [onEventClick].
 */
class TripTimelineAdapter(
    private val timeline: TripTimelineList,
    private val onEventClick: (EventDetails) -> Unit = {},
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = timeline.items.size

    // Only the cart card is a CARD; headers, the countdown and events all share the LINE view
    // type.
    override fun getItemViewType(position: Int) = when (timeline.items[position]) {
        is TripTimelineItemModel -> CARD
        else -> LINE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == CARD) {
            val binding = TripCartCheckoutCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            // The binding rides on the root view's tag under R.id.cardItemsList, so no holder
            // subclass is needed; onBindViewHolder's cast depends on this tag being set here.
            object : RecyclerView.ViewHolder(binding.root) {}.also { it.itemView.setTag(R.id.cardItemsList, binding) }
        } else {
            object : RecyclerView.ViewHolder(TextView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                /**
                 * These padding values are raw pixels, not dp.
                 */
                setPadding(48, 16, 48, 16)
            }) {}
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = timeline.items[position]) {
            is TripTimelineItemModel -> (holder.itemView.getTag(R.id.cardItemsList) as TripCartCheckoutCardBinding).apply {
                setModel(item)
                executePendingBindings()
            }
            else -> (holder.itemView as TextView).apply {
                // Both background and typeface are set on every bind, not just for headers,
                // because a recycled TextView may last have shown a header.
                setBackgroundColor(if (item is StickyHeaderItem) 0xFFE3EAF2.toInt() else 0xFFFFFFFF.toInt())
                setTypeface(null, if (item is StickyHeaderItem) Typeface.BOLD else Typeface.NORMAL)
                // An event with confirmation number "ABC" reads as its timelineText, then " · ",
                // then TRIP_TIMELINE_BOOKED filled with "ABC". A null or empty number leaves just
                // the event's text.
                text = when (item) {
                    is StickyHeaderItem -> item.title
                    is TripCountdownTimelineItem -> resources.getQuantityString(R.plurals.TRIP_TIMELINE_COUNTDOWN, item.days.toInt(), item.days.toInt())
                    is TripEventTimelineItem -> listOfNotNull(item.eventDetails.timelineText(), item.eventDetails.confirmationNumber
                        ?.takeIf { it.isNotEmpty() }?.let { resources.getString(R.string.TRIP_TIMELINE_BOOKED, it) }).joinToString(" · ")
                    else -> ""
                }
                // Non-event rows pass a null listener, which clears a click handler left over from
                // a recycled event row.
                setOnClickListener((item as? TripEventTimelineItem)?.let { event -> View.OnClickListener { onEventClick(event.eventDetails) } })
            }
        }
    }

    private companion object {
        /**
         * These are view type ids, matched in onCreateViewHolder.
         */
        const val LINE = 0
        const val CARD = 1
    }
}
