/*
 * Turns one car search ad impression into a horizontal carousel for a data-bound layout.
 * getAdapterItems maps each carousel entry that is a CarIrisAd into a
 * CarsInlineCarouselAdItemModel. The carousel size picks the layout manager and snap helper, so a
 * single card gets a plain horizontal list without snapping.
 */
package com.pelratra.android.streamingsearch.results.list.car

import android.content.Context
import android.widget.ImageView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.pelratra.android.R
import com.pelratra.android.core.ui.tooling.widget.recyclerview.SpacingItemDecoration
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.any.AdapterItem
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.any.AdapterItem.BindingGenerator
import com.pelratra.android.dynamicunits.components.CarouselUnitLinearLayoutManager
import com.pelratra.android.preferences.currency.PriceFormatter
import app.search.iris.CarIrisAd
import carousel.CarouselSnapHelpers
import urls.UrlBuilder
import carads.CarSearchAdImpression
import viewactions.ViewAction

class CarsInlineCarouselAdListModel(
    private val adImpression: CarSearchAdImpression,
    private val priceFormatter: PriceFormatter,
) : AdapterItem {
    val providerLogoPath = adImpression.ad.logoUrl
    val headline = adImpression.ad.headline
    val providerName = adImpression.ad.providerName ?: ""
    var logoVisibility = MutableLiveData(true)
    /**
     * Read once at construction and used both as the index range in getAdapterItems and to choose
     * the layout manager and snap helper.
     */
    private val listSize = adImpression.ad.carouselAds.size

    override val bindingGenerator: BindingGenerator
        get() = BindingGenerator(R.layout.streamingsearch_cars_results_listitem_inlinecarouselad_list, 29) // data binding variable id

    /**
     * Used only when the ad has no ready price text; a null numeric price yields null, which hides
     * the price on the card.
     */
    private fun getPriceFromNumericValue(priceFormatter: PriceFormatter, ad: CarIrisAd): CharSequence? {
        return ad.price?.let {
            priceFormatter.formatPriceRounded(it, adImpression.currencyCode)
        }
    }

    /**
     * Drives the passenger and bag visibility flags: 4 gives true, while 0 or null gives false.
     */
    private fun greaterThanZero(value: Int?): Boolean {
        return value != null && value > 0
    }

    private fun toAdapterItem(context: Context, position: Int): CarsInlineCarouselAdItemModel? {
        // Entries of any other ad type return null, and getAdapterItems filters them out.
        val ad = adImpression.ad.carouselAds[position] as? CarIrisAd ?: return null

        // the image URL is internal only when the car image is not external
        val internalCarImageUrl = if (!ad.isExternalCarImage) ad.imageUrl?.let { with(UrlBuilder) { it.buildAbsoluteUrl() } } else null
        // At most one of the two URLs is non-null, chosen by isExternalCarImage; both are null
        // when imageUrl is null.
        val externalCarImageUrl = if (ad.isExternalCarImage) ad.imageUrl?.let { with(UrlBuilder) { it.buildAbsoluteUrl() } } else null
        val agencyName = ad.agency.orEmpty()
        val brandName = ad.brand.orEmpty()

        // A null or empty class gives an empty string instead of the formatted similar-category
        // text.
        val adClass = when {
            !ad.carClass.isNullOrEmpty() -> context.getString(R.string.CAR_SEARCH_RESULT_INLINE_CAROUSEL_AD_SIMILAR_CATEGORY, ad.carClass)
            else -> ""
        }
        val adPassengers = ad.passengers.toString()
        val adBags = ad.bags.toString()
        // Doors arrive as text: "4" shows as 4, while a missing or non-numeric value such as "4+"
        // becomes 0 and hides the doors field.
        val adDoors = ad.doors?.toIntOrNull() ?: 0
        val adDoorsText = adDoors.toString()

        // Prefers the provider's preformatted price text over a locally rounded price in the
        // impression's currency.
        val carPrice = ad.priceText ?: getPriceFromNumericValue(priceFormatter, ad)
        val providerHorizontalLogo = ad.horizontalLogo.orEmpty()

        return CarsInlineCarouselAdItemModel(
            adImpression,
            agencyName,
            internalCarImageUrl,
            externalCarImageUrl,
            ad.isExternalCarImage,
            brandName,
            adClass,
            adPassengers,
            greaterThanZero(ad.passengers),
            adBags,
            greaterThanZero(ad.bags),
            adDoorsText,
            adDoors > 0,
            carPrice,
            providerHorizontalLogo
        )
    }

    /**
     * Skipped positions make the result shorter than listSize; an empty carousel yields an empty
     * list.
     */
    fun getAdapterItems(context: Context): List<AdapterItem> {
        return (0 until listSize).mapIndexed { index, _ ->
            toAdapterItem(context, index)
        }.filterNotNull()
    }

    /**
     * Exactly one card uses a plain horizontal manager; zero or several cards use the carousel
     * manager.
     */
    fun getLayoutManager(context: Context): LinearLayoutManager {
        return when (listSize) {
            1 -> LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            else -> CarouselUnitLinearLayoutManager(context, false)
        }
    }

    /**
     * Applies the small gap to the horizontal spacing and to both end paddings, wrapped in
     * LiveData for binding.
     */
    fun getListDecorations(context: Context): LiveData<List<RecyclerView.ItemDecoration>> {
        val resources = context.resources
        return MutableLiveData(
            listOf(
                SpacingItemDecoration(
                    horizontal = resources.getDimensionPixelOffset(R.dimen.gap_small),
                    paddingEnd = resources.getDimensionPixelOffset(R.dimen.gap_small),
                    paddingStart = resources.getDimensionPixelOffset(R.dimen.gap_small)
                )
            )
        )
    }

    /**
     * Returns no snap helper for a single card, matching the plain layout manager chosen above.
     */
    fun getListSnapHelper(context: Context): SnapHelper? {
        if (listSize == 1) {
            return null
        }
        return CarouselSnapHelpers.getCarouselSnapHelper(context, false)
    }

    /**
     * Posts false so a failed provider logo is hidden, from any thread.
     */
    val onActionError = ViewAction<ImageView> {
        logoVisibility.postValue(false)
    }
}
