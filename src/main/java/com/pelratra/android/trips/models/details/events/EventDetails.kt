package com.pelratra.android.trips.models.details.events

import com.pelratra.android.k4b.network.model.ApprovalDetails
import java.math.BigDecimal

/**
 * A trip event as the trips server sends it (stored as JSON in trips_events_details_table). The
 * server's "type" picks the subclass (EventDetailsDeserializer).
 */
open class EventDetails(
    val tripEventId: Int = 0,
) {
    val type: String? = null
    var confirmationNumber: String? = null
    val notes: String? = null
    val bookingDetail: BookingDetail? = null
    val createdType: EventCreatedType? = null
    val modifiedDate: Long = 0
    val modifiedType: ModifiedType? = null
    val isCreatedOrModifiedByCurrentUser: Boolean = false
    val isSavedEvent: Boolean = false
    val isCanceled: Boolean = false
    val isWhisky: Boolean = false
    /** Whether the event was read from a booking receipt (a mail) rather than entered or booked here. */
    val isFromReceipt: Boolean = false
    val resultId: String? = null
    val alertId: String? = null
    val searchResultContext: SearchResultContext? = null

    /** A saved item's price when it was saved, its price as last found, and their currency. */
    val originalPrice: BigDecimal? = null
    val totalPrice: BigDecimal? = null
    val currency: String? = null

    /** The company approval and travel-policy state of the event, set from the business details. */
    var approvalInfo: ApprovalDetails? = null

    fun isNotSavedEvent(): Boolean = !isSavedEvent

    /** Saved for later and not booked yet: booking gives the event its confirmation number. */
    val isSavedAndNotBooked: Boolean
        get() = isSavedEvent && confirmationNumber.isNullOrEmpty()
}
