package com.pelratra.android.streamingsearch.model.flight

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.pelratra.android.R

/** The advice of a flight price prediction, from the server's "result" value, with its text, its text's colour and its icon. */
enum class PredictionType(@StringRes val adviceId: Int, @ColorRes val textColorId: Int, @DrawableRes val iconId: Int) {
    BUY(R.string.PRICE_PREDICTOR_ADVICE_BUY_FLIGHT, R.color.price_prediction_buy, R.drawable.ic_buy),
    WAIT(R.string.PRICE_PREDICTOR_ADVICE_WATCH, R.color.price_prediction_wait, R.drawable.ic_wait);

    companion object {
        /** BUY as the server spells it, in any case; any other advice is to wait. */
        @JvmStatic
        fun fromQueryString(value: String?): PredictionType = if (BUY.name.equals(value, ignoreCase = true)) BUY else WAIT
    }
}
