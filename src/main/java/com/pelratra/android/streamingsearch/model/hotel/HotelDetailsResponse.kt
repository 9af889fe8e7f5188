package com.pelratra.android.streamingsearch.model.hotel

import com.google.gson.annotations.SerializedName

/**
 * A hotel's details as the details endpoint answers them.
 */
class HotelDetailsResponse(
    @SerializedName("urgencyMessages") val urgencyMessages: List<HotelUrgencyMessage>? = null,
)
