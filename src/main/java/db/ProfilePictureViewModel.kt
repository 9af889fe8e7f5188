package db

import androidx.annotation.StringRes
import com.pelratra.android.R

/**
 * The front-door profile button: the user's picture or initial once signed in, and its
 * description for accessibility.
 */
class ProfilePictureViewModel(
    val isHotelscombined: Boolean,
    val isSignedIn: Boolean,
    userInitial: String?,
    profilePictureUrl: String?,
) {
    /** The initial shown when there is no picture; null when signed out. */
    val initial: String? = userInitial.takeIf { isSignedIn }

    /** The picture's full address; null when signed out or without a picture. */
    val profilePictureUrl: String? = profilePictureUrl.takeIf { isSignedIn }

    @StringRes
    val contentDescription: Int = R.string.ACCESSIBILITY_FRONT_DOOR_PROFILE
}
