package com.pelratra.android.streamingsearch.results.list.hotel.map

import android.content.Context
import android.view.View
import com.pelratra.android.core.vestigo.model.payload.VestigoStayResultDetailsTapSource
import com.pelratra.android.k4b.BusinessTripBadgeViewModel
import com.pelratra.android.search.hotels.model.HotelResult
import com.pelratra.android.streamingsearch.results.list.hotel.stays.item.PriceViewModel
import com.pelratra.android.streamingsearch.results.list.hotel.stays.item.StaysK4bBadge

/**
 * A stay as the results map shows it: its marker's price text (with whether it is struck through
 * and its colour), where it is, its badges and what a tap does.
 */
class HotelMapResult(
    val result: HotelResult,
    val isDebugMode: Boolean,
    val referenceLocation: CharSequence?,
    val priceText: Triple<CharSequence, Boolean, Int>,
    val clickAction: (View, VestigoStayResultDetailsTapSource) -> Unit,
    val k4bBadge: StaysK4bBadge?,
    val pointsBadgeText: CharSequence?,
    val priceModel: PriceViewModel,
    val personalizedRankingText: CharSequence?,
    val pricePredictionVerdict: Pair<CharSequence, Int>?,
    val businessTripBadgeViewModel: BusinessTripBadgeViewModel?,
    val context: Context,
    val isDualPriceEnabled: Boolean,
)
