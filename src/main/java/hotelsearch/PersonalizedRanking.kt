/*
 * Gson maps a prior-interaction record onto this class: its type, its date read by
 * CanonicalDateTypeAdapter, and a count.
 */
package hotelsearch

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.pelratra.android.core.io.CanonicalDateTypeAdapter
import java.time.LocalDate

data class PersonalizedRanking(
    @SerializedName("interactionType")
    val type: PreviousInteractionType?,
    @SerializedName("date")
    @JsonAdapter(CanonicalDateTypeAdapter::class)
    val date: LocalDate,
    @SerializedName("count")
    val count: Int
) {

    /**
     * Gives defaults of null type, today's date and zero count.
     */
    constructor() : this(
        null, LocalDate.now(), 0
    )

    override fun toString() = "IrisHotelSearchResponseResultPersonalizedRanking(type=$type, date=$date, count=$count)"

}
