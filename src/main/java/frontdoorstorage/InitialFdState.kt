package frontdoorstorage

import com.pelratra.android.frontdoor.FrontDoorVertical

/**
 * The front door's state when the app starts: the vertical shown first and whether the
 * first-launch welcome has been shown before.
 */
data class InitialFdState(
    val currentVertical: FrontDoorVertical,
    val welcomeMessageWasShown: Boolean,
)
