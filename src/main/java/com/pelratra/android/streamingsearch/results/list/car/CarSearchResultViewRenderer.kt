/*
 * Defines how a CarSearchResult, together with search and location data, fills in the visible
 * parts of one CarResultItem card. The card is passed into every call rather than stored, so the
 * interface itself keeps no state between calls and sets no call order.
 */
package com.pelratra.android.streamingsearch.results.list.car

import android.content.Context
import android.view.View
import com.pelratra.android.search.cars.data.model.CarAgencyLocationDetails
import com.pelratra.android.search.cars.data.model.CarSearchResult
import com.pelratra.android.search.cars.streamingsearch.StreamingCarSearchRequest
import com.pelratra.android.streamingsearch.results.list.car.v2.CarAgencyLocationView
import com.pelratra.android.streamingsearch.results.list.car.v2.CarResultItem
import com.pelratra.android.trips.models.details.events.Place

interface CarSearchResultViewRenderer {

    /**
     * Unlike the setup methods, this returns a colour value and leaves applying it to the caller.
     */
    fun getPriceTextColor(carResult: CarSearchResult, item: CarResultItem): Int

    fun setupThumbnail(carResult: CarSearchResult, item: CarResultItem)

    fun setupFreeCancellationBadge(carResult: CarSearchResult, item: CarResultItem)

    fun setupHybridBadge(carResult: CarSearchResult, item: CarResultItem)

    fun setupGoodOfferEuBadge(carResult: CarSearchResult, item: CarResultItem)

    fun setupCarCardTitle(carResult: CarSearchResult, context: Context, item: CarResultItem)

    /**
     * logoPath may be null, so implementations must cope with an agency that has no logo.
     */
    fun setupAgency(carResult: CarSearchResult, logoPath: String?, item: CarResultItem)

    fun setupPickupDropOff(
        request: StreamingCarSearchRequest,
        carResult: CarSearchResult,
        pickUpLocation: String,
        dropOffLocation: String,
        context: Context,
        item: CarResultItem,
    )

    fun setupFuelPolicy(carResult: CarSearchResult, context: Context, item: CarResultItem)

    fun setupPriceSubtitle(carResult: CarSearchResult, context: Context, item: CarResultItem)

    /**
     * Overload for search-result agency details, which may be null; it takes the location text
     * separately and returns the CarAgencyLocationView it built. isAddressTextOverridden signals
     * that the caller's location text replaces the agency's own address.
     */
    fun setupAgencyLocation(
        agencyLocation: CarAgencyLocationDetails?,
        isRoundTrip: Boolean,
        labelId: Int,
        location: String,
        context: Context,
        item: CarResultItem,
        isAddressTextOverridden: Boolean
    ): CarAgencyLocationView

    /**
     * Overload for a non-null Place, which has no separate location string and no override flag,
     * so the address shown comes from the Place alone.
     */
    fun setupAgencyLocation(
        agencyLocation: Place,
        isRoundTrip: Boolean,
        labelId: Int,
        context: Context,
        item: CarResultItem,
    ): CarAgencyLocationView

    /**
     * Takes the tapped view itself, which matches a click-listener signature.
     */
    fun onDisclaimerIconClicked(view: View)

    fun setupFeatures(carResult: CarSearchResult, context: Context, item: CarResultItem)
}
