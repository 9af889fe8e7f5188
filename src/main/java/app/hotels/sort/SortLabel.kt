/*
 * Maps each hotel sort option to the string resource id shown as its selected label; the return
 * type is a nullable resource id because one option has none.
 */
package app.hotels.sort

import androidx.annotation.StringRes
import com.pelratra.android.R
import com.pelratra.android.search.hotels.model.HotelSortOption

@StringRes
internal fun HotelSortOption.selectedSortLabel(isAuAdScoreDisclaimerEnabled: Boolean = false) = when (this) {
    HotelSortOption.DEALS -> R.string.HOTEL_SORT_OPTION_DEALS
    // Only FEATURED depends on the flag, which defaults to false, giving the plain featured
    // wording.
    HotelSortOption.FEATURED -> if (isAuAdScoreDisclaimerEnabled) {
        R.string.HOTEL_SORT_OPTION_FEATURED_BY_US
    } else {
        R.string.HOTEL_SORT_OPTION_FEATURED
    }
    HotelSortOption.CHEAPEST -> R.string.HOTEL_SORT_OPTION_CHEAPEST
    HotelSortOption.CLOSEST -> R.string.HOTEL_SORT_OPTION_CLOSEST
    HotelSortOption.REVIEWS -> R.string.HOTEL_SORT_OPTION_REVIEWS
    HotelSortOption.STARS -> R.string.HOTEL_SORT_OPTION_STARS
    // Callers must handle null, since POINTS has no label.
    HotelSortOption.POINTS -> null
}
