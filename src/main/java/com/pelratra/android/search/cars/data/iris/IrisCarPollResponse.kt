/*
 * Carries one poll response of a car search: result lists, string-keyed lookup maps for locations,
 * features, agencies and providers, sort and price data, and paging counts. Two helpers derive
 * values from these fields: the currency code to show and whether any result involves a Korean
 * location. It implements Shareable through the sharingPath property.
 */
package com.pelratra.android.search.cars.data.iris

import app.search.result.SearchResult
import location.IrisAirportLocation
import app.search.status.CarResult
import com.pelratra.android.search.cars.data.iris.network.model.CarFeature
import com.pelratra.android.search.cars.data.iris.network.model.CarLocation
import com.pelratra.android.search.cars.data.iris.network.model.IrisCarProvider
import com.pelratra.android.search.cars.data.iris.network.model.IrisSortType
import com.pelratra.android.search.cars.data.iris.network.model.PriceMode
import com.pelratra.android.search.common.model.SearchDisplayMessage
import com.pelratra.android.streamingsearch.model.StreamingPollYourFiltersEntry
import java.math.BigDecimal
import sharing.Shareable
import inlineads.InlineAds

/**
 * Only results, serverDrivenResults, localizedMessageMap and the paging and private-rate fields
 * have defaults, so every other argument must be passed when constructing it.
 */
data class IrisCarPollResponse(
    override val sharingPath: String?,
    val searchId: String?,
    val daysCount: Int?,
    val filterData: FilterData?,
    val filterHistory: List<StreamingPollYourFiltersEntry>,
    val displayMessages: List<SearchDisplayMessage>,
    val status: SearchStatus?,
    val results: List<CarResult> = emptyList(),
    val serverDrivenResults: List<SearchResult> = emptyList(),
    val inlineAdsData: InlineAds,
    val appliedTravelPolicies: List<Int>,
    val bestRankingScore: Float?,
    val carLocationMap: Map<String, CarLocation>,
    val carFeatureMap: Map<String, CarFeature>,
    val agencyMap: Map<String, IrisCarAgency>,
    val selectedCurrency: String,
    val sortMap: Map<IrisSortType, List<Int>>,
    val pickupAirports: List<IrisAirportLocation>,
    val pickupCityCenter: IrisAirportLocation?,
    val displayCurrencyCode: String?,
    val priceMode: PriceMode?,
    val providerMap: Map<String, IrisCarProvider>,
    val localizedMessageMap: Map<String, String> = mapOf(),
    val totalResultsCount: Int? = null,
    val totalFilteredResultsCount: Int? = null,
    val pageSize: Int? = null,
    val pageNumber: Int? = null,
    val hasPrivateRate: Boolean? = null,
    val cheapestPrice: BigDecimal?,
    val topPricePerSortType: Map<IrisSortType, BigDecimal>?
) : Shareable {

    /**
     * Has no backing field and is computed on each read. With displayCurrencyCode null and
     * selectedCurrency "EUR", it yields "EUR".
     */
    val currencyCode get() = displayCurrencyCodeOrFallback()

    private fun displayCurrencyCodeOrFallback() = displayCurrencyCode ?: selectedCurrency

    // True when any result picks up or drops off in South Korea.
    fun isKoreanLocation(): Boolean = results.any {
        // A missing location or country code makes the nullable equals return false rather than
        // throw. The case-insensitive match also accepts "kr", and an empty results list gives
        // false.
        it.carPickupLocation?.countryCode.equals(KOREAN_COUNTRY_CODE, ignoreCase = true) ||
            it.carDropOffLocation?.countryCode.equals(KOREAN_COUNTRY_CODE, ignoreCase = true)
    }

    companion object {
        private const val KOREAN_COUNTRY_CODE = "KR"
    }
}
