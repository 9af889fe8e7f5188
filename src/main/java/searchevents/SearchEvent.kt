package searchevents

import com.pelratra.android.frontdoor.FrontDoorVertical

/**
 * Events the front door header sends to its view model.
 */
sealed interface SearchEvent {
    data class VerticalChanged(val vertical: FrontDoorVertical) : SearchEvent

    data object Notifications : SearchEvent

    data object ProfilePicture : SearchEvent
}
