/*
 * Turns one hotel search snapshot into the ordered list of rows for the stays results screen.
 * Banners and disclaimers come first, then hotel results and inline ads, then no/low-results rows,
 * similar results and a footer. A few banners are inserted at fixed positions once the list is
 * built. Each private generator returns null or an empty list when its feature flags or the search
 * state rule it out, so map only adds what comes back. Per-call search data and click callbacks
 * are bundled into a StaysResultsState that every generator reads, while some callbacks and the
 * inline sort row read the latest value of the injected live search instead.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.stays

import searchresults.SearchResultItem
import android.app.Application
import android.view.View
import androidx.lifecycle.LiveData
import app.analytics.events.HiddenResultsTracker
import app.hotels.sort.selectedSortLabel
import com.pelratra.android.R
import com.pelratra.android.BuildConfigHelper
import com.pelratra.android.appbase.LoginChallengeLauncher
import com.pelratra.android.common.AppConfig
import com.pelratra.android.common.data.legal.LegalConfig
import com.pelratra.android.common.data.tracking.TrackingPosition
import com.pelratra.android.core.util.PriceUtils
import com.pelratra.android.core.vestigo.model.payload.VestigoStayResultDetailsTapSource
import com.pelratra.android.core.vestigo.service.VestigoActivityInfoExtractor
import com.pelratra.android.search.adscore.AdscoreBanner
import com.pelratra.android.search.common.ad.inlinead.InlineAd
import com.pelratra.android.search.common.ces.CesSurveyBanner
import com.pelratra.android.search.common.freemiumbanner.FreemiumBanner
import com.pelratra.android.search.common.inlinepricealertbanner.InlinePriceAlertBanner
import com.pelratra.android.search.common.omnibus.OmnibusDirective
import com.pelratra.android.search.hotels.HotelStreamingSearchLiveData
import com.pelratra.android.search.hotels.model.HotelResult
import com.pelratra.android.search.hotels.model.HotelSearchData
import com.pelratra.android.search.hotels.model.HotelSortOption
import com.pelratra.android.search.hotels.model.NoOrLowResultsStatus
import com.pelratra.android.search.hotels.service.HotelSearchController
import com.pelratra.android.search.hotels.sort.ui.inline.StayInlineSortUiState
import com.pelratra.android.search.hotels.viewmodel.RankingCriteriaDisclaimer
import com.pelratra.android.streamingsearch.results.details.hotel.deals.PrivateDealsTeaser
import com.pelratra.android.streamingsearch.results.list.hotel.stays.item.CmaComplianceBanner
import com.pelratra.android.streamingsearch.results.list.hotel.stays.item.ExpandableMessagesBanner
import com.pelratra.android.streamingsearch.results.list.hotel.stays.item.FilterHintItem
import com.pelratra.android.streamingsearch.results.list.hotel.stays.item.FrenchTermsFooterItem
import com.pelratra.android.streamingsearch.results.list.hotel.stays.item.FrenchTermsHeaderItem
import com.pelratra.android.streamingsearch.results.list.hotel.stays.item.InlineAdItem
import com.pelratra.android.streamingsearch.results.list.hotel.stays.item.InlineAdPriceItem
import com.pelratra.android.streamingsearch.results.list.hotel.stays.item.NoResultsItem
import com.pelratra.android.streamingsearch.results.list.hotel.stays.item.NumberOfResultsBanner
import com.pelratra.android.streamingsearch.results.list.hotel.stays.item.SimilarResultsEmptyItem
import com.pelratra.android.streamingsearch.results.list.hotel.stays.item.SingleMessageBanner
import com.pelratra.android.streamingsearch.results.list.hotel.stays.item.TopDestinationsItem
import com.pelratra.android.streamingsearch.results.list.hotel.stays.item.TravelPolicyBanner
import com.pelratra.android.streamingsearch.service.SearchFatalError
import kayakcontext.KayakContext
import ces.CesRepository
import kotlin.math.min
import settings.ApplicationSettings
import pricing.PriceClassDescriptionProvider
import pricing.Priceable

/**
 * Implements StaysSearchResultsMapper and holds only injected dependencies in read-only
 * properties, so each map call builds a new list from its arguments and those services.
 */
internal class StaysResultsListMapper(
    private val buildConfigHelper: BuildConfigHelper,
    private val applicationSettings: ApplicationSettings,
    private val hotelSearchController: HotelSearchController,
    private val search: HotelStreamingSearchLiveData,
    private val application: Application,
    private val appConfig: AppConfig,
    private val priceClassDescriptionProvider: PriceClassDescriptionProvider,
    private val hotelMapper: StaysResultMapper,
    private val loginChallengeLauncher: LoginChallengeLauncher,
    private val kayakContext: KayakContext,
    private val legalConfig: LegalConfig,
    private val vestigoHiddenResultsBannerTracker: HiddenResultsTracker,
    private val vestigoActivityInfoExtractor: VestigoActivityInfoExtractor,
    private val cesRepository: CesRepository,
) : StaysSearchResultsMapper {

    /**
     * NO_RESULTS and FEW_RESULTS pick the inline sort hint; MINIMUM_SIZE_CONSTANT is the result
     * count that must be exceeded before the freemium banner is inserted, and also sets where it
     * goes.
     */
    companion object {
        private const val NO_RESULTS = 0
        private const val FEW_RESULTS = 5
        private const val MINIMUM_SIZE_CONSTANT = 10
    }

    override fun map(
        search: HotelSearchData,
        resultClickAction: (View, HotelResult, Int, Int, VestigoStayResultDetailsTapSource) -> Unit,
        resultCTAClickAction: (View, HotelResult, Int, Int) -> Unit,
        priceAlertClickAction: (View, HotelResult, Int) -> Unit,
        resultRevealDealClickAction: (View, HotelResult, Int, Int) -> Unit,
        isPriceAlertToggled: LiveData<Boolean>,
        isPriceAlertSupported: Boolean,
        shareClickAction: (String, String, Int) -> Unit,
    ): List<SearchResultItem> {
        // Wraps this call's search data and callbacks so all generators share one view of state.
        // Inside map, the search parameter shadows the injected live search, so generateCESBanner
        // below also receives this snapshot.
        val mappingData =
            StaysResultsState(
                search,
                applicationSettings,
                legalConfig,
                resultClickAction,
                resultCTAClickAction,
                priceAlertClickAction,
                resultRevealDealClickAction,
                shareClickAction,
            )

        // The order of the add calls is the order on screen, and a generator that returns null
        // adds nothing.
        return buildList {
            generateInlineSortItem(mappingData)?.let(::add)

            generateAUAdscoreBanner()?.let(::add)
            generateOmnibusDirectiveBanner(mappingData)?.let(::add)

            generateTopDestinations(mappingData)?.let(::add)

            generateFrenchTermsDisclaimerHeader(mappingData)?.let(::add)

            generateEuropeanTermsDisclaimer(mappingData)?.let(::add)

            generateNumberOfResultsBanner(mappingData)?.let(::add)
            generateDisplayMessagesBanner(mappingData)?.let(::add)

            generateFilterHint(mappingData)?.let(::add)

            generatePrivateDealsTeaser(mappingData)?.let(::add)

            generateTravelPolicyBanner(mappingData)?.let(::add)

            // The first part holds the mapped rows and the second the position after the last one.
            // That position is handed to the similar results so their numbering continues.
            val resultsPair = generateResultsAndAds(mappingData)

            addAll(resultsPair.first)

            addAll(generateNoOrLowResultsData(mappingData))
            addAll(generateLowOrNoResultsSimilarResults(mappingData, resultsPair.second))

            generateFrenchTermsDisclaimerFooter(mappingData)?.let(::add)

            // Runs after every other row is in place. With more than 10 results the list already
            // holds at least 11 rows, so inserting at index 11 is in range. The index counts
            // header rows too, and the later header insertion at 0 shifts this banner to 12.
            if (resultsPair.first.size > MINIMUM_SIZE_CONSTANT) {
                generateFreemiumSavingInlineBanner()?.let { freemiumBanner ->
                    add(MINIMUM_SIZE_CONSTANT + 1, freemiumBanner)
                }
            }

            // Results must exceed the configured position P. After the header banner goes in at 0,
            // the list has at least P+2 rows, so index P is valid. Example with P=4: header at 0,
            // then the inline banner at 4 of the shifted list. Both generators return null unless
            // the inline price alert flag is on.
            if (resultsPair.first.size > appConfig.Feature_Inline_Price_Alert_Banner_Stays_Position() && isPriceAlertSupported) {
                val inlineBannerIndex = appConfig.Feature_Inline_Price_Alert_Banner_Stays_Position()
                generateStaysInlinePriceAlertBanner(TrackingPosition.HEADER)?.let { headerPriceAlertBanner ->
                    add(0, headerPriceAlertBanner)
                }
                generateStaysInlinePriceAlertBanner(TrackingPosition.INLINE)?.let { inlinePriceAlertBanner ->
                    add(inlineBannerIndex, inlinePriceAlertBanner)
                }
            }

            // Evaluated last, against the size of the finished list. The min call clamps the
            // configured index, so a short list gets the banner appended. Example: index 8 and
            // size 5 put the banner at 5, and it is created with true because 5 < 8.
            val cesBanner = generateCESBanner(search, size)
            cesBanner?.let {
                val index = appConfig.Feature_CES_Survey_Banner_Index()
                add(min(index, size), it)
            }
        }
    }

    private fun generateAUAdscoreBanner(): SearchResultItem? {
        return if (appConfig.Feature_Stays_AU_Adscore_Disclaimer()) {
            AdscoreBanner
        } else {
            null
        }
    }

    private fun generateInlineSortItem(mappingData: StaysResultsState): StayInlineSortUiState? {
        // Whenever this flag is on, the row is produced. The number-of-results banner needs the
        // same flag off, so the two never appear together.
        if (!appConfig.Feature_Horizontal_Filter_Stays()) return null

        // Reads the current value of the injected live search, not the data passed to map. A null
        // value counts as zero results sorted by DEALS.
        val searchState: HotelSearchData? = search.value
        val resultsCount: Int = searchState?.visibleResultsCount ?: 0
        val sortOption: HotelSortOption = searchState?.sort ?: HotelSortOption.DEALS
        val disclosureRequired = mappingData.isEuropeanSortDisclaimerRequired
        // Example: 0 results give the no-results hint, 3 give the few-results hint and 6 give no
        // hint.
        val hintLabel: Int? = when {
            resultsCount == NO_RESULTS -> R.string.INLINE_SORT_NO_RESULTS_MATCHED
            resultsCount <= FEW_RESULTS -> R.string.INLINE_SORT_FEW_RESULTS_MATCHED
            else -> null
        }
        val sortLabel: Int? = sortOption.selectedSortLabel(appConfig.Feature_Stays_AU_Adscore_Disclaimer())

        return StayInlineSortUiState(
            numberOfResults = resultsCount,
            isDisclaimerRequired = disclosureRequired,
            descriptionRes = hintLabel,
            selectedSortLabelRes = sortLabel,
        )
    }

    private fun generateNumberOfResultsBanner(mappingData: StaysResultsState): SearchResultItem? {
        // Also shown only for the hotelscombined build, once the search is complete with at least
        // one visible result.
        return if (!appConfig.Feature_Horizontal_Filter_Stays() && buildConfigHelper.isHotelscombined &&
            mappingData.isSearchComplete && mappingData.visibleResultsCount > NO_RESULTS
        ) {
            NumberOfResultsBanner(
                mappingData.nightCount,
                mappingData.visibleResultsCount,
                application
            )
        } else {
            null
        }
    }

    private fun generateDisplayMessagesBanner(mappingData: StaysResultsState): SearchResultItem? {
        // Because && binds tighter than ||, the expandable banner is used when the flag is on and
        // any message exists, or when there are two or more messages whatever the flag. Example:
        // flag off with one message gives the single banner, flag off with three gives the
        // expandable one, and flag on with one gives the expandable one, always collapsed.
        return when {
            appConfig.Feature_RP_Always_Use_Expandable_Messages() && mappingData.displayMessages.isNotEmpty() ||
                mappingData.displayMessages.size > 1 -> {
                ExpandableMessagesBanner(
                    messages = mappingData.displayMessages,
                    alwaysCollapsed = appConfig.Feature_RP_Always_Use_Expandable_Messages(),
                    context = application,
                )
            }

            mappingData.displayMessages.size == 1 -> {
                SingleMessageBanner(mappingData.displayMessages.first(), application)
            }

            else -> null
        }
    }

    private fun generateTopDestinations(mappingData: StaysResultsState): SearchResultItem? {
        // Needs a fatal state other than UNEXPECTED, at least one city in the filter data and a
        // region or country location. The !! on filterData below relies on this check.
        val isValidState = mappingData.fatal != SearchFatalError.UNEXPECTED &&
            mappingData.filterData?.cities?.isNotEmpty() == true &&
            mappingData.locationType?.isRegionOrCountry() == true

        if (!isValidState) return null

        // The item gets its own deep copy of the filter data. Only cities that are enabled with a
        // count above zero are kept, and if none remain no row is shown.
        val filterData = mappingData.filterData!!.deepCopy()
        val cities = filterData.cities
        val citiesWithResultsCount = cities.filterTo(ArrayList()) {
            it.isEnabled && it.count > 0
        }

        if (citiesWithResultsCount.isEmpty()) return null

        // Uses the city name and falls back to the display name. It assumes request is present
        // whenever the state check passed.
        val searchDestination =
            mappingData.request!!.location.cityName ?: mappingData.request.location.displayName
        // Choosing a destination in the item passes the new filter data straight to the
        // controller.
        return TopDestinationsItem(
            searchDestination,
            filterData,
            citiesWithResultsCount,
            { _, newFilterData -> hotelSearchController.setFilter(newFilterData) },
            application
        )
    }

    private fun generateTravelPolicyBanner(mappingData: StaysResultsState): SearchResultItem? {
        // Shown only in business trip mode with a non-empty policy list. The company name falls
        // back to an empty string when no profile or company is available.
        return if (applicationSettings.isBusinessTripMode &&
            !mappingData.travelPolicySummary?.policyItems.isNullOrEmpty()
        ) {
            val policyItems = mappingData.travelPolicySummary!!.policyItems!!
            val company =
                kayakContext.userResources.getCurrentUserProfile()?.company?.name.orEmpty()
            TravelPolicyBanner(policyItems, company, application)
        } else {
            null
        }
    }

    private fun generateFilterHint(mappingData: StaysResultsState): SearchResultItem? {
        // Hidden cheaper results count only when all of these hold: the V1 no/low-results layout
        // is not in use, some results are visible, at least one cheaper result is hidden, and its
        // cheapest price is not an info price. Otherwise the count is 0, which suppresses the
        // hint.
        val cheaperResultsHiddenByFilters = if (
            mappingData.noOrLowResultsStatus != NoOrLowResultsStatus.V1 &&
            mappingData.visibleResultsCount != NO_RESULTS &&
            mappingData.cheaperResultsHiddenByFilters > 0 &&
            !PriceUtils.isInfoPrice(mappingData.cheapestResultHiddenByFilters)
        ) {
            mappingData.cheaperResultsHiddenByFilters
        } else {
            0
        }
        return if (cheaperResultsHiddenByFilters > 0) {
            // Shows the rounded cheapest hidden price in the search currency, and tapping the hint
            // calls clearFilters on the controller.
            FilterHintItem(
                cheaperResultsHiddenByFilters,
                mappingData.priceOption.getRoundedDisplayPrice(
                    application,
                    mappingData.cheapestResultHiddenByFilters,
                    mappingData.currencyCode,
                ),
                { hotelSearchController.clearFilters() },
                application,
                vestigoHiddenResultsBannerTracker,
                vestigoActivityInfoExtractor
            )
        } else {
            null
        }
    }

    private fun generateFreemiumSavingInlineBanner(): SearchResultItem? {
        // Never shown together with the inline price alert banners, since those need this same
        // flag on.
        return if (appConfig.Feature_Freemium_Saving() && !appConfig.Feature_Inline_Price_Alert_Banner()) {
            FreemiumBanner
        } else {
            null
        }
    }

    private fun generateStaysInlinePriceAlertBanner(position: TrackingPosition): SearchResultItem? {
        return if (appConfig.Feature_Inline_Price_Alert_Banner()) {
            InlinePriceAlertBanner(true, position)
        } else {
            null
        }
    }

    private fun generatePrivateDealsTeaser(mappingData: StaysResultsState): SearchResultItem? {
        // Hidden when the server no-personal-data flag is on, even if a locked private result
        // exists. The subtitle is set only for the hotelscombined build.
        return if (mappingData.isPrivateLockedResultAvailable &&
            !appConfig.Feature_Server_NoPersonalData()
        ) {
            PrivateDealsTeaser(
                buildConfigHelper,
                loginChallengeLauncher,
                R.string.PRIVATE_DEALS_TEASER_RESULTS_LIST_V2,
                getPrivateDealsTeaserSubTitle(buildConfigHelper)
            )
        } else {
            null
        }
    }

    private fun getPrivateDealsTeaserSubTitle(
        buildConfigHelper: BuildConfigHelper
    ): Int? {
        return if (buildConfigHelper.isHotelscombined) {
            R.string.STAYS_BANNER_PV_DEAL_LOCKED_SUBTITLE
        } else {
            null
        }
    }

    private fun generateResultsAndAds(mappingData: StaysResultsState): Pair<List<SearchResultItem>, Int> {
        // Before a response arrives, nothing is mapped and the next position stays 0.
        return if (mappingData.isResponseAvailable) {
            mapToAnyItems(mappingData.resultsWithAds, mappingData, 0)
        } else {
            Pair(emptyList(), 0)
        }
    }

    private fun generateFrenchTermsDisclaimerHeader(mappingData: StaysResultsState): SearchResultItem? {
        return if (mappingData.isFrenchTermsRequired) {
            FrenchTermsHeaderItem(
                RankingCriteriaDisclaimer.RANKING_CRITERIA_FRENCH_TERMS,
                application
            )
        } else {
            null
        }
    }

    private fun generateFrenchTermsDisclaimerFooter(mappingData: StaysResultsState): SearchResultItem? {
        return if (mappingData.isFrenchTermsRequired) {
            val impressumUrl =
                RankingCriteriaDisclaimer.RANKING_CRITERIA_FRENCH_TERMS.impressumPath
            // The server URL for the impressum path is asserted non-null.
            FrenchTermsFooterItem(applicationSettings.getServerUrl(impressumUrl)!!)
        } else {
            null
        }
    }

    private fun generateEuropeanTermsDisclaimer(mappingData: StaysResultsState): SearchResultItem? {
        // The CMA banner needs all three conditions: cheapest sort, European terms required and
        // the hotelscombined build.
        return if (mappingData.sort == HotelSortOption.CHEAPEST &&
            mappingData.isEuropeanTermsRequired &&
            buildConfigHelper.isHotelscombined
        ) {
            val resId = R.string.HOTEL_CMA_COMPLIANCE_BANNER_CHEAPEST
            val url = applicationSettings.getServerUrl(legalConfig.companyPath)!!
            CmaComplianceBanner(resId, url)
        } else {
            null
        }
    }

    private fun generateNoOrLowResultsData(mappingData: StaysResultsState): List<SearchResultItem> {
        val items = mutableListOf<SearchResultItem>()
        // Any status other than NOT_VISIBLE adds both rows, the no-results item and then the
        // similar-results-empty item. The no-results item's callbacks clear filters and apply new
        // filter data. A third callback supplies a deep copy of the live search's active filter,
        // read when called rather than now.
        if (mappingData.noOrLowResultsStatus != NoOrLowResultsStatus.NOT_VISIBLE) {
            val visibleResultsCount = mappingData.visibleResultsCount
            val filterData = mappingData.filterData
            val currencyCode = mappingData.currencyCode
            val isStarsProhibited = mappingData.isStarsProhibited
            items.add(NoResultsItem(
                visibleResultsCount,
                filterData,
                currencyCode,
                isStarsProhibited,
                { hotelSearchController.clearFilters() },
                { _, newFilterData -> hotelSearchController.setFilter(newFilterData) },
                { search.value?.activeFilter?.deepCopy() },
                application
            ))
            items.add(
                SimilarResultsEmptyItem(
                    mappingData.isLowOrNoResultsSimilarResultsEmpty,
                    application
                )
            )
        }
        return items
    }

    /**
     * Uses the same visibility rule as generateNoOrLowResultsData, so similar results appear only
     * beneath those rows. Positions start at the value returned for the main results, and the next
     * position returned here is dropped.
     */
    private fun generateLowOrNoResultsSimilarResults(
        mappingData: StaysResultsState,
        initialResultPosition: Int,
    ): List<SearchResultItem> =
        if (mappingData.noOrLowResultsStatus != NoOrLowResultsStatus.NOT_VISIBLE) {
            mapToAnyItems(
                mappingData.lowOrNoResultsSimilarResults,
                mappingData,
                initialResultPosition
            ).first
        } else {
            emptyList()
        }

    private fun generateOmnibusDirectiveBanner(mappingData: StaysResultsState): SearchResultItem? {
        // Never shown together with the AU adscore banner, which needs that flag on.
        return if (mappingData.shouldShowOmnibusDirectiveBanner &&
            !appConfig.Feature_Stays_AU_Adscore_Disclaimer()
        ) {
            OmnibusDirective
        } else {
            null
        }
    }

    private fun generateCESBanner(searchState: HotelSearchData, size: Int): SearchResultItem? {
        // Requires a complete search, the CES flag and the repository's approval. The boolean
        // passed is true when the list is shorter than the configured index, which is when map
        // appends the banner at the end.
        return if (searchState.isSearchComplete && appConfig.Feature_CES_Survey() &&
            cesRepository.shouldShowCESSurvey()
        ) {
            CesSurveyBanner(size < appConfig.Feature_CES_Survey_Banner_Index())
        } else {
            null
        }
    }

    /**
     * @return A mapped list of [SearchResultItem] and the next result position
     */
    private fun mapToAnyItems(
        items: List<SearchResultItem>,
        mappingData: StaysResultsState,
        initialResultPosition: Int,
    ): Pair<List<SearchResultItem>, Int> {
        // Read once and captured by the ad price formatter lambdas below.
        val priceOption = mappingData.priceOption
        val requestRoomCount = mappingData.requestRoomCount
        val requestNightCount = mappingData.requestNightCount
        val currencyCode = mappingData.currencyCode

        val mappedItems = mutableListOf<SearchResultItem>()
        // Hotel positions use the index in the input list, so ads and skipped items still use up a
        // number. Example: main results [hotel, ad, hotel] starting at 0 give the hotels positions
        // 0 and 2 and return 3.
        items.forEachIndexed { index, item ->
            val itemToAdd = when (item) {
                is InlineAd -> {
                    // Ads that carry hsi get InlineAdItem, whose formatter also takes whether the
                    // price is a total. The others get InlineAdPriceItem with two formatters: one
                    // builds a price for the request's room and night counts, the other formats a
                    // given price.
                    if (item.ad.hsi != null) {
                        InlineAdItem(item, mappingData.isStarsProhibited) { price, isTotalPrice ->
                            priceOption.getRoundedDisplayPrice(
                                application, price, currencyCode, isTotalPrice
                            )
                        }
                    } else {
                        InlineAdPriceItem(
                            item,
                            { priceable: Priceable ->
                                priceOption.getRoundedDisplayPrice(
                                    application,
                                    priceable.generatePrice(requestRoomCount, requestNightCount),
                                    currencyCode
                                )
                            },
                            { price ->
                                priceOption.getRoundedDisplayPrice(
                                    application, price, currencyCode
                                )
                            },
                            priceClassDescriptionProvider,
                        )
                    }
                }

                is HotelResult -> {
                    // Each hotel is mapped with its position, the shared search context and the
                    // click callbacks passed to map.
                    hotelMapper.map(
                        item,
                        index + initialResultPosition,
                        mappingData.searchId,
                        mappingData.filterData,
                        mappingData.request,
                        mappingData.currencyCode,
                        mappingData.sort,
                        mappingData.requestRoomCount,
                        mappingData.nightCount,
                        mappingData.isFirstPhaseComplete,
                        mappingData.locationType,
                        mappingData.resultClickAction,
                        mappingData.resultCTAClickAction,
                        mappingData.priceAlertClickAction,
                        mappingData.resultRevealDealClickAction,
                        mappingData.shareClickAction,
                    )
                }

                else -> {
                    null
                }
            }

            // Items of any other type are skipped.
            itemToAdd?.let {
                mappedItems.add(it)
            }
        }
        // The next position is the start position plus the number of rows actually produced.
        return Pair(mappedItems, initialResultPosition + mappedItems.size)
    }
}
