/*
 * Lists the price prediction actions; each constant's Gson name and action string equal the
 * constant's own name.
 */
package com.pelratra.android.streamingsearch.model.flight.priceprediction

import com.google.gson.annotations.SerializedName

enum class PriceAction(val action: String) {
    @SerializedName("UNDECIDED")
    UNDECIDED("UNDECIDED"),

    @SerializedName("LOW_ABW_BUY")
    LOW_ABW_BUY("LOW_ABW_BUY"),

    @SerializedName("BUY")
    BUY("BUY"),

    @SerializedName("WAIT")
    WAIT("WAIT"),
}
