package com.pelratra.android.streamingsearch.results.list.hotel.stays.item

import android.content.Context
import android.view.View
import com.pelratra.android.R
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.any.AdapterItem
import com.pelratra.android.core.vestigo.model.payload.VestigoStayResultDetailsTapSource
import com.pelratra.android.k4b.BusinessTripBadgeViewModel
import com.pelratra.android.search.hotels.model.HotelResult
import com.pelratra.android.streamingsearch.results.list.hotel.viewmodel.PropertyTypeViewModel
import searchresults.SearchResultItem

/**
 * A stay's row in the results list: the stay ([result]) with what the row shows of it (name,
 * place, score, cheapest site and its price, badges) and what tapping its parts does.
 */
class StayItem(
    val result: HotelResult,
    val searchId: String?,
    val preferredAmenityIds: List<String>?,
    val featuredAmenities: List<FeaturedAmenityItem>?,
    val isPwCAvailable: Boolean,
    isPriceAlertCreated: Boolean,
    val isCartItem: Boolean,
    val onPriceAlertClick: (View) -> Unit,
    val onStayClick: (View, Int, VestigoStayResultDetailsTapSource) -> Unit,
    val onCTAClick: (View, Int) -> Unit,
    val isDebugMode: Boolean,
    val resultPosition: Int,
    val promotedTitle: String?,
    val propertyTypeModel: PropertyTypeViewModel,
    val referenceLocationText: CharSequence?,
    val roomDescriptionText: CharSequence?,
    val badgeItems: List<AdapterItem>,
    val hasCashback: Boolean,
    val cheapestProviderFreebies: CharSequence?,
    val priceViewModel: PriceViewModel,
    val cheapestProviderName: CharSequence?,
    val cheapestProviderNameColor: Int,
    val rawCheapestProviderName: String?,
    val viewDealButtonBackground: Int,
    val viewDealButtonText: CharSequence?,
    val isViewDealButtonEnabled: Boolean,
    val unavailableStayVisibility: Int,
    val onRevealDealClick: (View, Int) -> Unit,
    val withRevealDealAnimation: Boolean,
    val businessTripBadgeViewModel: BusinessTripBadgeViewModel?,
    val itemBackground: Int,
    val smartTag: String?,
    context: Context,
    val isDualPriceVisible: Boolean,
    val highlightStrokeWidth: Int,
    val providerBookingId: String?,
    val shareClickAction: (String, String, Int) -> Unit,
    val isPriceAlertDetermined: Boolean,
    val isL4BAvailable: Boolean,
) : SearchResultItem {

    val stayId: String
        get() = result.hotelId

    val stayName: CharSequence
        get() = result.name

    /** The guests' score out of 10, when the stay has one. */
    val reviewScoreText: CharSequence? =
        result.reviewScore.takeIf { it > 0.0 }?.let { context.getString(R.string.STAYS_REVIEW_SCORE, it) }

    /** Whether a price alert watches this stay's search. */
    var isPriceAlertCreated: Boolean = isPriceAlertCreated
        private set

    fun togglePriceAlertCreated() {
        isPriceAlertCreated = !isPriceAlertCreated
    }

    /** A tap on the row (its [index] in the list) opens the stay. */
    fun onStayClicked(view: View, index: Int) = onStayClick(view, index, VestigoStayResultDetailsTapSource.RESULT_CARD)
}
