package com.pelratra.android.streamingsearch.results.list.car.v2

import android.content.Context
import android.view.View
import carsearch.CarSort
import com.pelratra.android.R
import com.pelratra.android.search.cars.data.model.CarSearchResult
import com.pelratra.android.search.cars.streamingsearch.StreamingCarSearchRequest
import com.pelratra.android.streamingsearch.results.details.car.StreamingCarResultDetailsActivity
import java.text.NumberFormat
import java.util.Currency

/**
 * A car result's row: the result's agency (or the search's pick-up place) as its title, its
 * total price in [currencyCode] and its booking provider; a click opens the result's details.
 */
class CarSearchResultRowModel(
    private val context: Context,
    private val request: StreamingCarSearchRequest,
    val carResult: CarSearchResult,
    private val searchId: String?,
    val adapterPosition: Int,
    val resultPosition: Int,
    isSaved: Boolean,
    currencyCode: String,
    val sort: CarSort,
    logoPath: String?,
) : CarResultItem() {

    init {
        setSaveBadgeStatus(isSaved)
        carCardTitle = carResult.agency?.name ?: request.pickupLocation.displayName
        priceText = NumberFormat.getCurrencyInstance().apply { currency = Currency.getInstance(currencyCode) }
            .format(carResult.totalPrice)
        providerText = carResult.topProviderName?.let { context.getString(R.string.CAR_RESULT_PROVIDER, it) }
        agencyLogoPathUrl = logoPath
    }

    fun onClick(view: View) {
        view.context.startActivity(StreamingCarResultDetailsActivity.newIntent(view.context, carResult.resultId, searchId))
    }
}
