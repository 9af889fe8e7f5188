package com.pelratra.android.streamingsearch

import androidx.annotation.StringRes
import com.pelratra.android.R

/** Helpers of the car search's screens. */
object CarStreamingSearchUtils {

    /** A car provider's action: book in the app for a provider booked here (whisky), else view its deal. */
    @JvmStatic
    @StringRes
    fun getActionLabel(isWhisky: Boolean): Int =
        if (isWhisky) R.string.CAR_PROVIDER_ACTION_BOOK else R.string.CAR_PROVIDER_ACTION_VIEW_DEAL
}
