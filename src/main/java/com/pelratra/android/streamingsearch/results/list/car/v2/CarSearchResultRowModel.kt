package com.pelratra.android.streamingsearch.results.list.car.v2

import android.content.Context
import android.view.View
import carsearch.CarSort
import com.pelratra.android.core.util.ContextUtils
import com.pelratra.android.search.cars.data.model.CarSearchResult
import com.pelratra.android.search.cars.streamingsearch.StreamingCarSearchRequest
import com.pelratra.android.streamingsearch.results.details.car.StreamingCarResultDetailsActivity
import com.pelratra.android.streamingsearch.results.list.car.CarSearchResultViewRenderer
import com.pelratra.android.streamingsearch.results.list.car.CarSearchResultsActivity
import org.koin.java.KoinJavaComponent
import java.text.NumberFormat
import java.util.Currency

/**
 * A car result's row: the renderer (CarSearchResultViewRenderer) fills in the car, its badges,
 * fuel policy, agency, the search's pick-up and drop-off places and the providers offering it;
 * its total price is in [currencyCode]. A click opens the result's details.
 */
class CarSearchResultRowModel(
    context: Context,
    request: StreamingCarSearchRequest,
    val carResult: CarSearchResult,
    private val searchId: String?,
    val adapterPosition: Int,
    val resultPosition: Int,
    isSaved: Boolean,
    currencyCode: String,
    val sort: CarSort,
    logoPath: String?,
) : CarResultItem() {

    private val renderer: CarSearchResultViewRenderer = KoinJavaComponent.get(CarSearchResultViewRenderer::class.java)

    /** The results screen, which saves the row to a trip (Save to Trips) while that is enabled. */
    private val resultsActivity: CarSearchResultsActivity? = ContextUtils.castContextTo(context, CarSearchResultsActivity::class.java)

    /** The save badge shows where the results screen can save to trips. */
    val saveVisibility: Int = if (resultsActivity?.isSaveToTripsEnabled == true) View.VISIBLE else View.GONE

    init {
        setSaveBadgeStatus(isSaved)
        renderer.setupCarCardTitle(carResult, context, this)
        renderer.setupThumbnail(carResult, this)
        renderer.setupAgency(carResult, logoPath, this)
        renderer.setupFeatures(carResult, context, this)
        renderer.setupFreeCancellationBadge(carResult, this)
        renderer.setupHybridBadge(carResult, this)
        renderer.setupGoodOfferEuBadge(carResult, this)
        renderer.setupFuelPolicy(carResult, context, this)
        renderer.setupPickupDropOff(
            request, carResult, request.pickupLocation.displayName.orEmpty(), request.dropoffLocation.displayName.orEmpty(), context, this,
        )
        renderer.setupPriceSubtitle(carResult, context, this)
        priceTextColor = renderer.getPriceTextColor(carResult, this)
        priceText = NumberFormat.getCurrencyInstance().apply { currency = Currency.getInstance(currencyCode) }
            .format(carResult.totalPrice)
    }

    fun onClick(view: View) {
        view.context.startActivity(StreamingCarResultDetailsActivity.newIntent(view.context, carResult.resultId, searchId))
    }

    /** The save badge: saves the result to a trip, picked in the select-trip sheet unless one is active. */
    fun onSaveClick() {
        resultsActivity?.onSaveResultClicked(searchId, carResult.resultId, adapterPosition)
    }

    /** The car's class subtitle: explains that the model is an example of its class. */
    fun onDisclaimerIconClicked(view: View) {
        renderer.onDisclaimerIconClicked(view)
    }
}
