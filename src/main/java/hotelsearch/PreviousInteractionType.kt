/*
 * Gson maps the lowercase JSON values clicked, booked and saved onto these constants.
 */
package hotelsearch

import com.google.gson.annotations.SerializedName

enum class PreviousInteractionType {
    @SerializedName("clicked")
    PREVIOUSLY_CLICKED,
    @SerializedName("booked")
    PREVIOUSLY_BOOKED,
    @SerializedName("saved")
    PREVIOUSLY_SAVED
}
