package com.pelratra.android.streamingsearch.results.list.hotel.stays.item

import android.app.Activity
import android.content.Context
import android.view.View
import app.analytics.events.HiddenResultsTracker
import com.pelratra.android.R
import com.pelratra.android.core.util.ContextUtils
import com.pelratra.android.core.vestigo.service.VestigoActivityInfoExtractor
import searchresults.SearchResultItem

/**
 * The hint that the filters hide [count] cheaper stays (from [cheapestPrice]); a tap clears the
 * filters ([clearFilters]) and is tracked.
 */
class FilterHintItem(
    count: Int,
    cheapestPrice: String,
    private val clearFilters: () -> Unit,
    context: Context,
    private val hiddenResultsTracker: HiddenResultsTracker,
    private val activityInfoExtractor: VestigoActivityInfoExtractor,
) : SearchResultItem {

    val text: String = context.resources.getQuantityString(R.plurals.STAYS_CHEAPER_OPTIONS_FILTERED, count, count, cheapestPrice)

    fun onClick(view: View) {
        ContextUtils.castContextTo(view.context, Activity::class.java)?.let {
            hiddenResultsTracker.trackHiddenResultsBannerClick(activityInfoExtractor.extractActivityInfo(it))
        }
        clearFilters()
    }
}

/** The list's name for the cheaper stays hidden by filters row. */
typealias CheaperOptionsFilteredItem = FilterHintItem
