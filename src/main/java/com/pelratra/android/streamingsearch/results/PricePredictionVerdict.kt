package com.pelratra.android.streamingsearch.results

import android.content.Context
import androidx.core.content.ContextCompat
import com.pelratra.android.R
import com.pelratra.android.search.hotels.model.HotelResultPredictionData

/** A stay's price prediction as its result shows it: buy now, wait, or nothing to say. */
enum class PricePredictionVerdict {
    BUY,
    WAIT,
    NEUTRAL;

    /** The result's prediction line; none for a neutral verdict. */
    fun getResultsPageTitle(context: Context, predictionData: HotelResultPredictionData): CharSequence? = when (this) {
        BUY -> context.getString(R.string.STAYS_PRICE_PREDICTION_BUY)
        WAIT -> context.getString(R.string.STAYS_PRICE_PREDICTION_WAIT)
        NEUTRAL -> null
    }

    fun getBackgroundColor(context: Context): Int =
        ContextCompat.getColor(context, if (this == BUY) R.color.k4bColorPositive else R.color.k4bColorNeutral)

    companion object {
        @JvmStatic
        fun fromPrediction(predictionData: HotelResultPredictionData?): PricePredictionVerdict =
            entries.firstOrNull { it.name == predictionData?.verdict } ?: NEUTRAL
    }
}
