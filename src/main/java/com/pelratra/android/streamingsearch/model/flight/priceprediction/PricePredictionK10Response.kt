package com.pelratra.android.streamingsearch.model.flight.priceprediction

import model.SearchResultItem
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Holds the prediction found under the "pricePrediction" key of the response.
 */
@Parcelize
data class PricePredictionK10Response(
    @SerializedName("pricePrediction") val pricePrediction: PricePredictionK10,
) : Parcelable, SearchResultItem
