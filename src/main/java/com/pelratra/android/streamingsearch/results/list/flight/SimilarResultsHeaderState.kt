/*
 * Works out the similar-results header's title and visibility once, at construction, from whether
 * the similar-results list is empty.
 */
package com.pelratra.android.streamingsearch.results.list.flight

import android.content.Context
import android.view.View
import com.pelratra.android.AppResources
import com.pelratra.android.streamingsearch.results.list.common.SimilarResultsState

class SimilarResultsHeaderState(isSimilarResultsEmpty: Boolean, context: Context) : SimilarResultsState {

    /**
     * Empty gives a null title and GONE. Non-empty gives the recommended-results string and
     * VISIBLE.
     */
    override val similarResultsTitle: String? =
        if (isSimilarResultsEmpty) null
        else context.getString(AppResources.StringResources.FLIGHTS_NO_OR_LOW_RESULTS_RECOMMENDED)

    override val similarResultsVisibility: Int = if (isSimilarResultsEmpty) View.GONE else View.VISIBLE
}
