/*
 * Carries everything one stay's row in a trip's saved items needs, already worked out: the stay
 * and its search id, its texts, colours and visibilities, its badges and featured amenities, and
 * the handlers for taps on the stay, its call-to-action and its save badge. As an adapter item it
 * is bound through its binding generator into the stays results row layout. That layout then reads
 * these fields itself, so the class holds data only and runs no logic of its own.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.stays

import android.content.Context
import android.view.View
import com.pelratra.android.BR
import com.pelratra.android.R
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.any.AdapterItem
import com.pelratra.android.core.vestigo.model.payload.VestigoStayResultDetailsTapSource
import com.pelratra.android.k4b.BusinessTripBadgeViewModel
import com.pelratra.android.search.hotels.model.HotelResult
import com.pelratra.android.streamingsearch.results.list.hotel.stays.item.FeaturedAmenityItem
import com.pelratra.android.streamingsearch.results.list.hotel.stays.item.PriceViewModel
import com.pelratra.android.streamingsearch.results.list.hotel.viewmodel.PropertyTypeViewModel

/** A stay saved to a trip, as the trip's saved items list it: its row with the save badge's tap. */
class StayItemSaveToTrips(
    val result: HotelResult,
    val searchId: String?,
    val preferredAmenityIds: List<String>?,
    val featuredAmenities: List<FeaturedAmenityItem>?,
    val isPwCAvailable: Boolean,
    val isSaved: Boolean,
    val isSaveForLaterVisible: Boolean,
    val onSaveBadgeClick: (View) -> Unit,
    val onStayClick: (View, Int, VestigoStayResultDetailsTapSource) -> Unit,
    val onCTAClick: (View, Int) -> Unit,
    val isDebugMode: Boolean,
    val resultPosition: Int,
    val propertyTypeModel: PropertyTypeViewModel,
    val referenceLocationText: CharSequence?,
    val roomDescriptionText: CharSequence?,
    val badgeItems: List<AdapterItem>,
    val hasCashback: Boolean,
    val cheapestProviderFreebies: CharSequence?,
    val priceViewModel: PriceViewModel,
    val cheapestProviderName: CharSequence?,
    val cheapestProviderNameColor: Int,
    val viewDealButtonBackground: Int,
    val viewDealButtonText: CharSequence?,
    val isViewDealButtonEnabled: Boolean,
    val unavailableStayVisibility: Int,
    val withRevealDealAnimation: Boolean,
    val itemBackground: Int,
    val context: Context,
    val isDualPriceVisible: Boolean,
    val isCartItem: Boolean,
    val businessTripBadgeViewModel: BusinessTripBadgeViewModel?,
    val isBadgeListVisible: Boolean,
) : AdapterItem {
    /**
     * The row inflates the same layout as a stays results row and hands this item to that layout's
     * model variable, so a field renamed here must also be renamed in the layout's binding
     * expressions.
     */
    override val bindingGenerator = AdapterItem.BindingGenerator(R.layout.search_stays_results_listitem_stay, BR.model)
}
