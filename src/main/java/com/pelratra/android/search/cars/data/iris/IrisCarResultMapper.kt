package com.pelratra.android.search.cars.data.iris

import app.search.status.CarResult
import com.pelratra.android.search.cars.data.iris.network.model.CarPollSearchResult
import com.pelratra.android.search.cars.data.iris.network.model.PollRequest
import com.pelratra.android.search.cars.data.iris.network.model.PollResponse
import inlineads.InlineAds

/**
 * Maps the server's answer to a car poll into the poll response the car search works with: its
 * cars in the server's order, the page that was asked for and the currency the prices are in.
 */
class IrisCarResultMapper {

    fun mapToPollResponse(pollResponse: PollResponse, pollRequest: PollRequest): IrisCarPollResponse {
        val results = pollResponse.results.orEmpty().filterIsInstance<CarPollSearchResult>()
            .map { CarResult(it.resultId, carPickupLocation = null, carDropOffLocation = null) }
        return IrisCarPollResponse(
            sharingPath = null,
            searchId = pollResponse.searchId,
            daysCount = null,
            filterData = null,
            filterHistory = emptyList(),
            displayMessages = emptyList(),
            status = pollResponse.status,
            results = results,
            serverDrivenResults = results,
            inlineAdsData = InlineAds(),
            appliedTravelPolicies = emptyList(),
            bestRankingScore = null,
            carLocationMap = emptyMap(),
            carFeatureMap = emptyMap(),
            agencyMap = emptyMap(),
            selectedCurrency = pollResponse.currency.orEmpty(),
            sortMap = emptyMap(),
            pickupAirports = emptyList(),
            pickupCityCenter = null,
            displayCurrencyCode = pollResponse.currency,
            priceMode = pollRequest.options?.priceMode,
            providerMap = emptyMap(),
            totalResultsCount = pollResponse.totalCount,
            pageSize = pollResponse.pageSize,
            pageNumber = pollRequest.options?.pageNumber,
            cheapestPrice = null,
            topPricePerSortType = null,
        )
    }
}
