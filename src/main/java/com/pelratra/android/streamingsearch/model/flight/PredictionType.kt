package com.pelratra.android.streamingsearch.model.flight

import androidx.annotation.StringRes
import com.pelratra.android.R

/** The advice of a flight price prediction, from the server's "result" value, with its text. */
enum class PredictionType(@StringRes val adviceId: Int) {
    BUY(R.string.PRICE_PREDICTOR_ADVICE_BUY_FLIGHT),
    WAIT(R.string.PRICE_PREDICTOR_ADVICE_WATCH);

    companion object {
        /** BUY as the server spells it, in any case; any other advice is to wait. */
        @JvmStatic
        fun fromQueryString(value: String?): PredictionType = if (BUY.name.equals(value, ignoreCase = true)) BUY else WAIT
    }
}
