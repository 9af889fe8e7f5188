package com.pelratra.android.streamingsearch.model.flight.priceprediction

import model.SearchResultItem
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Parcelable so it can be passed between components; daysHorizon is 0 when not given.
 */
@Parcelize
data class PricePredictionK10(
    @SerializedName("prediction") val prediction: PriceAction,
    @SerializedName("daysHorizon") val daysHorizon: Int = 0,
    @SerializedName("priceChange") val priceChange: PriceChange,
) : Parcelable, SearchResultItem
