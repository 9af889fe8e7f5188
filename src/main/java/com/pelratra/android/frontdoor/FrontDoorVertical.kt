/*
 * Lists the five front door search verticals. Each pairs an icon, a search hint, an accessibility
 * label, a tracking name from TrackingCategory and a string storage key. Only flights, hotels and
 * cars map to a trip product type for saving for later; the others leave it null. The
 * sticky-header hint replaces the search hint for three verticals. The isEnabled extension reads a
 * separate search feature flag from AppConfig for each vertical.
 */
package com.pelratra.android.frontdoor

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.pelratra.android.R
import com.pelratra.android.common.AppConfig
import com.pelratra.android.common.data.tracking.TrackingCategory
import com.pelratra.android.trips.model.TripProductType

/**
 * Search verticals shown on the Front Door, with their resources, tracking names and storage keys.
 */
enum class FrontDoorVertical(
    @get:DrawableRes val iconResId: Int,
    @get:StringRes val searchHintResId: Int,
    @get:StringRes val label: Int,
    val trackingName: String,
    val storageKey: String,
    val saveForLaterProductType: TripProductType? = null,
) {

    FLIGHTS(
        iconResId = R.drawable.ic_search_tab_flight,
        searchHintResId = R.string.FRONT_DOOR_SEARCH_FIELD_FLIGHTS,
        label = R.string.ACCESSIBILITY_FRONT_DOOR_FLIGHTS,
        trackingName = TrackingCategory.FLIGHTS.trackingName,
        storageKey = "flights",
        saveForLaterProductType = TripProductType.FLIGHT,
    ),
    HOTELS(
        iconResId = R.drawable.ic_search_tab_hotel,
        searchHintResId = R.string.FRONT_DOOR_SEARCH_FIELD_STAYS,
        label = R.string.ACCESSIBILITY_FRONT_DOOR_STAYS,
        trackingName = TrackingCategory.HOTELS.trackingName,
        storageKey = "hotels",
        saveForLaterProductType = TripProductType.HOTEL,
    ),
    CARS(
        iconResId = R.drawable.ic_search_tab_car,
        searchHintResId = R.string.FRONT_DOOR_SEARCH_FIELD_CARS,
        label = R.string.ACCESSIBILITY_FRONT_DOOR_CARS,
        trackingName = TrackingCategory.CARS.trackingName,
        storageKey = "cars",
        saveForLaterProductType = TripProductType.CAR,
    ),
    /**
     * No saveForLaterProductType is given, so it stays null, as it does for GROUND_TRANSPORTATION.
     */
    PACKAGES(
        iconResId = R.drawable.ic_search_tab_package,
        searchHintResId = R.string.FRONT_DOOR_SEARCH_FIELD_PACKAGES,
        label = R.string.ACCESSIBILITY_FRONT_DOOR_PACKAGES,
        trackingName = TrackingCategory.PACKAGES.trackingName,
        storageKey = "packages",
    ),
    /**
     * The tracking name comes from the GROUND_TRANSFER category, while the storage key is
     * "ground_transportation".
     */
    GROUND_TRANSPORTATION(
        iconResId = R.drawable.ic_search_tab_ground_transportation,
        searchHintResId = R.string.GT_FRONT_DOOR_SEARCH_FIELD,
        label = R.string.GT_ACCESSIBILITY_FRONT_DOOR,
        trackingName = TrackingCategory.GROUND_TRANSFER.trackingName,
        storageKey = "ground_transportation",
    );

    /**
     * Returns a search hint resource specific to the sticky header
     */
    @get:StringRes
    val stickyHeaderHintResId: Int
        get() = when (this) {
            // Because this when is an expression over the enum, it must list every entry, so a new
            // vertical needs a branch here.
            FLIGHTS -> R.string.FIND_FLIGHT_STICKY_HEADER_HINT_V3
            // Hotels and ground transportation reuse their normal search hint; the other three
            // verticals get their own sticky-header string.
            HOTELS -> searchHintResId
            CARS -> R.string.FIND_CAR_STICKY_HEADER_HINT_V3
            PACKAGES -> R.string.FIND_PACKAGE_STICKY_HEADER_HINT_V3
            GROUND_TRANSPORTATION -> searchHintResId
        }
}

/**
 * Checks whether a [FrontDoorVertical] is enabled based on [AppConfig]
 */
fun FrontDoorVertical.isEnabled(appConfig: AppConfig) = when (this) {
    // Each vertical checks its own feature flag. As with the sticky-header hint, this exhaustive
    // when needs a branch for any new entry.
    FrontDoorVertical.FLIGHTS -> appConfig.Feature_Flights_Search()
    FrontDoorVertical.HOTELS -> appConfig.Feature_Hotels_Search()
    FrontDoorVertical.CARS -> appConfig.Feature_Cars_Search()
    FrontDoorVertical.PACKAGES -> appConfig.Feature_Package_Search()
    FrontDoorVertical.GROUND_TRANSPORTATION -> appConfig.Feature_Ground_Transfer_Search()
}
