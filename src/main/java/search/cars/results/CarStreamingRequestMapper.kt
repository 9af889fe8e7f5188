/*
 * Builds Iris `PollRequest` objects from a `StreamingCarSearchRequest`. `map` serves ordinary and
 * details-page requests, and `mapServerDrivenRequest` serves requests that may use server-driven
 * paging. Both paths share the start parameters built from the request. They also share the price
 * mode read from `ApplicationSettings`, an initial filter state that prefers an explicit
 * `filterState`, and the ad types `BASIC` and `CAROUSEL`.
 */
package search.cars.results

import searchparams.SearchLocationParam
import settings.ApplicationSettings
import com.pelratra.android.search.cars.data.iris.network.model.AdType
import com.pelratra.android.search.cars.data.iris.network.model.InitialFilterState
import com.pelratra.android.search.cars.data.iris.network.model.PageType
import com.pelratra.android.search.cars.data.iris.network.model.PollRequest
import com.pelratra.android.search.cars.data.iris.network.model.PriceMode
import com.pelratra.android.search.cars.data.iris.network.model.SearchRequestOptions
import com.pelratra.android.search.cars.data.iris.network.model.SearchResultsOptions
import com.pelratra.android.search.cars.data.iris.network.model.SearchStartParameters
import com.pelratra.android.search.cars.streamingsearch.CarPriceOption
import com.pelratra.android.search.cars.streamingsearch.StreamingCarSearchRequest
import app.search.status.CarPagingConfig
import com.pelratra.android.search.filters.model.FilterPriceMode
import irisrequest.IrisCarSearchRequestMapper

class CarStreamingRequestMapper(
    private val applicationSettings: ApplicationSettings
) : IrisCarSearchRequestMapper {

    override fun map(request: StreamingCarSearchRequest, searchId: String?, resultId: String?, isDetailsRequest: Boolean, filterState: String?): PollRequest {
        // A details request always uses `DETAILS_PAGE`. Otherwise the `when` yields null and the
        // elvis falls back to the request's own page type.
        val pageType = when (isDetailsRequest) {
            true -> PageType.DETAILS_PAGE
            false -> null
        } ?: PageType.from(request.pageType)

        val startParameters = getSearchStartParameters(request, pageType)

        val priceMode = mapPriceMode()

        // An explicit `filterState` wins over the state encoded in the request; if both are null,
        // the wrapper holds null.
        val initialFilterState = InitialFilterState(encodedInitialFilterState = filterState ?: request.encodedInitialFilterState)

        // Details requests turn off initial filters, the included response and smart pricing.
        // `resultId` is sent as the selected price either way.
        val resultsOptions = SearchResultsOptions(
            enableInitialFilters = !isDetailsRequest,
            includeResponse = !isDetailsRequest,
            includeSmartPricing = !isDetailsRequest,
            selectedPriceId = resultId,
        )

        val options = SearchRequestOptions(
            initialFilterState = initialFilterState,
            priceMode = priceMode,
            resultsOptions = resultsOptions,
        )

        val supportedAdTypes = getSupportedAdTypes()

        return PollRequest(
            searchId = if (isDetailsRequest) searchId else null,
            supportedAdTypes = supportedAdTypes,
            startParameters = startParameters,
            options = options
        )
    }

    override fun mapServerDrivenRequest(
        request: StreamingCarSearchRequest,
        searchId: String?,
        resultId: String?,
        filterState: String?,
        irisCarPagingConfig: CarPagingConfig?
    ): PollRequest {
        // This path never switches to `DETAILS_PAGE`; the page type always comes from the request.
        val pageType = PageType.from(request.pageType)

        val startParameters = getSearchStartParameters(request, pageType)

        // A null paging config counts as not server-driven, so the response and smart pricing stay
        // included.
        val isServerDrivenPageRequest = irisCarPagingConfig?.isServerDriven ?: false

        val priceMode = mapPriceMode()

        val initialFilterState = InitialFilterState(encodedInitialFilterState = filterState ?: request.encodedInitialFilterState)

        // Initial filters are always enabled here, and the response and smart pricing are left out
        // exactly when paging is server-driven.
        val resultsOptions = SearchResultsOptions(
            enableInitialFilters = true,
            serverDrivenPaging = isServerDrivenPageRequest,
            includeResponse = !isServerDrivenPageRequest,
            includeSmartPricing = !isServerDrivenPageRequest,
            selectedPriceId = resultId,
        )

        // Page size and number are null when no paging config is given.
        val options = SearchRequestOptions(
            initialFilterState = initialFilterState,
            priceMode = priceMode,
            pageSize = irisCarPagingConfig?.pageSize,
            pageNumber = irisCarPagingConfig?.pageNumber,
            resultsOptions = resultsOptions
        )

        val supportedAdTypes = getSupportedAdTypes()

        return PollRequest(
            supportedAdTypes = supportedAdTypes,
            startParameters = startParameters,
            options = options
        )
    }

    private fun getSupportedAdTypes() = listOf(AdType.BASIC, AdType.CAROUSEL)

    /**
     * The pickup and dropoff times contribute only their hour. The cross-sell filter is
     * preselected whenever `crossSellId` is neither null nor empty.
     */
    private fun getSearchStartParameters(request: StreamingCarSearchRequest, pageType: PageType) = SearchStartParameters(
        pickupLocation = SearchLocationParam(request.pickupLocation),
        dropoffLocation = SearchLocationParam(request.dropoffLocation),
        pickupHour = request.pickupTime.hour,
        dropoffHour = request.dropoffTime.hour,
        pickupDate = request.pickupDate,
        dropoffDate = request.dropoffDate,
        driverAge = request.driverAge,
        pageType = pageType,
        preSelectCrossSellFilter = !request.crossSellId.isNullOrEmpty(),
        crossSellId = request.crossSellId
    )

    /**
     * The setting must name a `CarPriceOption` constant, or `valueOf` throws
     * `IllegalArgumentException`. Daily base maps to per-day base, daily with taxes to per-day
     * total, and total with taxes to total. Any other filter price mode throws, so a request
     * cannot be built with an unmapped mode.
     */
    private fun mapPriceMode() = when (val priceMode = CarPriceOption.valueOf(applicationSettings.selectedCarsPriceOption).filterPriceMode) {
        FilterPriceMode.DAILY_BASE -> PriceMode.PER_DAY_BASE
        FilterPriceMode.DAILY_TAXES -> PriceMode.PER_DAY_TOTAL
        FilterPriceMode.TOTAL_TAXES -> PriceMode.TOTAL
        else -> throw IllegalArgumentException("unsupported price mode: $priceMode")
    }
}
