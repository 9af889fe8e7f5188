package com.pelratra.android.streamingsearch.model.flight

import com.google.gson.annotations.SerializedName

/** A note on a flight provider's price (a member or exclusive rate), in the server's font colour. */
class FlightProviderPriceBadge(
    @SerializedName("message") val message: String?,
    @SerializedName("fontColor") val fontColor: String?,
    @SerializedName("exclusiveRate") val isExclusiveRate: Boolean,
)
