/*
 * Couples a localized label with an optional icon; both default to null when the JSON omits them.
 */
package hotelsearch

import com.google.gson.annotations.SerializedName

data class SmartTag(
    @SerializedName("localizedLabel")
    val label: String? = null,
    @SerializedName("icon")
    val icon: SmartTagIcon? = null
) {
    override fun toString() = "IrisHotelSearchResponseResultSmartTags(label=$label, icon=$icon)"
}
