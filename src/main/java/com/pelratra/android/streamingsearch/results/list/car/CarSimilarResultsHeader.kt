/*
 * Derives the similar-results header from one flag. When similar results exist, the title is the
 * top-cars string with the brand name inserted and the header is VISIBLE; otherwise the title is
 * null and the header is GONE.
 */
package com.pelratra.android.streamingsearch.results.list.car

import android.content.Context
import android.view.View
import com.pelratra.android.R
import com.pelratra.android.streamingsearch.results.list.common.SimilarResultsState

internal class CarSimilarResultsHeader(
    isSimilarResultsEmpty: Boolean,
    context: Context
) : SimilarResultsState {
    override val similarResultsTitle = if (isSimilarResultsEmpty) {
        null
    } else {
        context.getString(R.string.CARS_NO_OR_LOW_RESULTS_RECOMMENDED)
        context.getString(
            R.string.CARS_NO_OR_LOW_RESULTS_TOP_CARS,
            context.getString(R.string.BRAND_NAME)
        )
    }

    override val similarResultsVisibility = if (isSimilarResultsEmpty) {
        View.GONE
    } else {
        View.VISIBLE
    }
}
