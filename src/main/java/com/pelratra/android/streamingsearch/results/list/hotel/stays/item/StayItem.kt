/*
 * Holds everything one stay's card in the results list binds to: the HotelResult plus the texts,
 * colours and callbacks the caller has already worked out. Most display values are getters derived
 * from those inputs, and visibleIf turns a null or empty text into GONE. The saved state is the
 * one mutable part: togglePriceAlertCreated flips it and pushes the matching icon and label into
 * the LiveData the binding observes. Each tap handler forwards to a constructor callback, passing
 * the item's resultPosition.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.stays.item

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.view.View
import androidx.lifecycle.MutableLiveData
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

    /** Whether the stay is saved (its save badge, the row's price alert toggle, says so). */
    var isPriceAlertCreated: Boolean = isPriceAlertCreated
        // Only togglePriceAlertCreated changes it, which keeps the icon and label LiveData in step
        // with the flag.
        private set

    // Both lists are indexed by the saved flag, with 0 for not saved and 1 for saved. They must be
    // declared before the LiveData that reads them, because property initializers run in order and
    // an earlier read would find them null.
    private val saveLabels = listOf(context.getString(R.string.CAR_RESULT_SAVE), context.getString(R.string.CAR_RESULT_SAVED))
    private val saveIcons = listOf(R.drawable.ic_stay_save, R.drawable.ic_stay_saved)

    // Flips the flag and pushes the matching label and icon. For example, going from not saved to
    // saved picks index 1, so the icon becomes ic_stay_saved. Setting a LiveData value this way
    // must happen on the main thread.
    fun togglePriceAlertCreated() {
        isPriceAlertCreated = !isPriceAlertCreated
        priceAlertToggleContentDescription.value = saveLabels[if (isPriceAlertCreated) 1 else 0]
        priceAlertToggleIcon.value = saveIcons[if (isPriceAlertCreated) 1 else 0]
    }

    /** A tap on the row (its [index] in the list) opens the stay. */
    fun onStayClicked(view: View, index: Int) = onStayClick(view, index, VestigoStayResultDetailsTapSource.RESULT_CARD)

    // What the row's binding (StayItemBinding) shows, from the stay's data above.
    val stayLocalName: CharSequence? get() = null
    // stayLocalName is always null, so this is always GONE; the same holds for reviewsText below.
    val stayLocalNameVisibility: Int get() = visibleIf(stayLocalName)
    val referenceLocationTextVisibility: Int get() = visibleIf(referenceLocationText)
    val referenceLocationMaxLines: Int get() = 2
    val reviewScoreTextVisibility: Int get() = visibleIf(reviewScoreText)
    val reviewsText: CharSequence? get() = null
    val reviewsTextVisibility: Int get() = visibleIf(reviewsText)
    // Set only when there is no score, that is when reviewScore is zero or below. A score of 0.0
    // gives the no reviews text, while 8.4 gives null here and the score text instead.
    val noReviewsText: CharSequence? =
        if (reviewScoreText == null) context.getString(R.string.STAYS_NO_REVIEWS) else null
    val noReviewsTextVisibility: Int get() = visibleIf(noReviewsText)
    val starsContainerViewModel = StarsContainerViewModel(result.stars)
    // The stars area also holds the score, so it shows if either exists. For example, 0 stars with
    // a score of 7.5 still shows it, and StarsContainerViewModel then draws no stars.
    val showStarsContainer: Boolean get() = result.stars > 0 || reviewScoreText != null
    val roomDescriptionTextVisibility: Int get() = visibleIf(roomDescriptionText)
    val cheapestProviderNameVisibility: Int get() = visibleIf(cheapestProviderName)
    // Keeps only visible amenities and turns an empty result into null, so the amenities are
    // hidden for a null list and for one with nothing visible. Wifi, a hidden Pool and Parking
    // give "Wifi, Parking".
    val featuredAmenitiesCommaSeparated: SpannableStringBuilder? =
        featuredAmenities?.filter { it.isVisible }?.takeIf { it.isNotEmpty() }?.joinTo(SpannableStringBuilder(), ", ") { it.title }
    val featuredAmenitiesVisibility: Boolean get() = featuredAmenitiesCommaSeparated != null
    val promotedBadgeText: CharSequence? get() = promotedTitle
    val promotedBadgeVisibility: Int get() = visibleIf(promotedTitle)
    val viewDealButtonVisibility: Int get() = visibleIf(viewDealButtonText)
    // A null or empty tag both hide it.
    val isSmartTagVisible: Boolean get() = !smartTag.isNullOrEmpty()
    val companyRecommendedBadgeVisible: Boolean get() = false
    val thumbnailPath: String? get() = result.thumbnailPath
    // The stay's id is shown only when the item was built in debug mode.
    val stayIdForDebuggingVisibility: Int get() = if (isDebugMode) View.VISIBLE else View.GONE
    val showShareButton: Boolean get() = false
    val shareResultClickListener: View.OnClickListener? get() = null
    val shareBtnBg: Drawable? get() = null
    val saveBtnBg: Drawable? get() = null
    /** The save badge, where the stay can be saved to a trip. */
    val showNewSaveBadge: Boolean get() = isL4BAvailable
    /** The older save badge, where the new one isn't shown. */
    val priceAlertToggleVisibility: Int get() = if (isPriceAlertDetermined && !showNewSaveBadge) View.VISIBLE else View.GONE
    val priceAlertToggleClickListener = View.OnClickListener { onPriceAlertClick(it) }
    val priceAlertToggleIcon = MutableLiveData(saveIcons[if (isPriceAlertCreated) 1 else 0])
    val priceAlertToggleContentDescription = MutableLiveData(saveLabels[if (isPriceAlertCreated) 1 else 0])
    // Enabled when either badge can act: the older toggle once the saved state is determined, or
    // the new badge at any time.
    val priceAlertToggleEnabled = MutableLiveData(isPriceAlertDetermined || showNewSaveBadge)

    // Goes through the two-argument overload with resultPosition, which is fixed at construction,
    // and so reports the RESULT_CARD source.
    fun onStayClicked(view: View) = onStayClicked(view, resultPosition)

    // Taps on the name and the image report the same RESULT_CARD source as a tap on the card, so
    // the source alone can't tell them apart.
    fun onStayNameClicked(view: View) = onStayClick(view, resultPosition, VestigoStayResultDetailsTapSource.RESULT_CARD)

    fun onStayImageClicked(view: View) = onStayClick(view, resultPosition, VestigoStayResultDetailsTapSource.RESULT_CARD)

    fun onStayCTAClicked(view: View) = onCTAClick(view, resultPosition)

    // Delegates to the price model: a list price forwards the position to its callback, while a
    // map price drops it.
    fun onStayPriceAreaClicked(view: View) = priceViewModel.onPriceClicked(view, resultPosition)

    // Null and "" both count as empty, so an empty string hides its view just as a missing value
    // does.
    private fun visibleIf(text: CharSequence?) = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
}
