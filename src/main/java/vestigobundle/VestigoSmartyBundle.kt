package vestigobundle

import com.pelratra.android.streamingsearch.model.car.CarSearchLocationParams

/**
 * What a place search box (smarty) event tracks: the vertical and page it is on, whether it is
 * the pickup (origin) box, whether a place was picked, and the place the box held. The app's
 * instance is empty; [fromCarSearch] makes the bundle of a car search form's box.
 */
data class VestigoSmartyBundle(
    val verticalName: String = "",
    val pageType: String = "",
    val isOrigin: Boolean = false,
    val isSelection: Boolean = false,
    val locationName: String? = null,
) {
    fun fromCarSearch(isSelection: Boolean, isPickup: Boolean, pageType: String, location: CarSearchLocationParams?) =
        VestigoSmartyBundle("cars", pageType, isPickup, isSelection, location?.displayName)
}
