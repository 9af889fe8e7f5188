package com.pelratra.android.search.common.loadingpredictionbanner

import com.pelratra.android.common.data.tracking.TrackingPosition
import searchresults.SearchResultItem

/** The row shown where the price prediction will be while it loads. */
data class PredictionLoadingBanner(val position: TrackingPosition) : SearchResultItem
