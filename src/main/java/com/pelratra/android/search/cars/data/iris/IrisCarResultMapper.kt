package com.pelratra.android.search.cars.data.iris

import app.search.status.CarResult
import com.pelratra.android.search.cars.data.iris.network.model.CarPollSearchResult
import com.pelratra.android.search.cars.data.iris.network.model.IrisCarProvider
import com.pelratra.android.search.cars.data.iris.network.model.IrisProvider
import com.pelratra.android.search.cars.data.iris.network.model.PollRequest
import com.pelratra.android.search.cars.data.iris.network.model.PollResponse
import com.pelratra.android.search.cars.data.model.CarDoorCount
import com.pelratra.android.search.cars.data.model.CarVehicleDetail
import com.pelratra.android.search.cars.data.iris.network.model.IrisSortType
import inlineads.InlineAds
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Maps the server's answer to a car poll into the poll response the car search works with: its
 * cars in the server's order with their prices, the orders each sort lists them in, the rental's
 * days, the page that was asked for and the currency the prices are in; each car's booking options
 * are its providers (priced per day and in total), named in the provider map.
 */
class IrisCarResultMapper {

    fun mapToPollResponse(pollResponse: PollResponse, pollRequest: PollRequest): IrisCarPollResponse {
        val cars = pollResponse.results.orEmpty().filterIsInstance<CarPollSearchResult>()
        val results = cars.map { result ->
                CarResult(
                    result.resultId, carPickupLocation = null, carDropOffLocation = null, totalPrice = result.totalPrice,
                    bookingIds = result.bookingOptions.orEmpty().mapNotNull { it.id },
                    providers = result.bookingOptions.orEmpty().map { option ->
                        val days = (result.days ?: 1).coerceAtLeast(1).toBigDecimal()
                        IrisProvider(option.provider, option.id, option.totalPrice?.divide(days, 2, RoundingMode.HALF_UP), option.totalPrice)
                    },
                    vehicleDetail = CarVehicleDetail(result.model, result.carClass, result.seats, result.bags, CarDoorCount.fromCount(result.doors)),
                    agencyName = result.agency,
                    fuelPolicyName = result.fuelPolicy,
                    badges = result.badges.orEmpty(),
                )
            }
        val serverOrder = results.indices.toList()
        // The server answers cheapest first; each order lists the results' indexes.
        val sortMap = mapOf(
            IrisSortType.RANK_ASCENDING to serverOrder,
            IrisSortType.PRICE_ASCENDING to serverOrder.sortedBy { results[it].totalPrice ?: BigDecimal.valueOf(Long.MAX_VALUE) },
            IrisSortType.DISTANCE_ASCENDING to serverOrder,
        )
        return IrisCarPollResponse(
            sharingPath = null,
            searchId = pollResponse.searchId,
            daysCount = cars.firstNotNullOfOrNull { it.days },
            filterData = pollResponse.filterData,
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
            sortMap = sortMap,
            pickupAirports = emptyList(),
            pickupCityCenter = null,
            displayCurrencyCode = pollResponse.currency,
            priceMode = pollRequest.options?.priceMode,
            providerMap = cars.flatMap { it.bookingOptions.orEmpty() }.mapNotNull { it.provider }.associateWith { IrisCarProvider(it) },
            totalResultsCount = pollResponse.totalCount,
            pageSize = pollResponse.pageSize,
            pageNumber = pollRequest.options?.pageNumber,
            cheapestPrice = null,
            topPricePerSortType = null,
        )
    }
}
