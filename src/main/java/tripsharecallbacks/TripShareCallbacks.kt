package tripsharecallbacks

import com.pelratra.android.trips.models.share.TripSharingRecipient

/**
 * What the trip sharing rows report back to the sharing screen.
 */
interface TripShareCallbacks {
    fun onAutoShareTripsButtonPressed(email: String, canEdit: Boolean)

    fun onShareSuggestionPressed(sharingRecipient: TripSharingRecipient)

    fun onSharedWithTextViewPressed()
}
