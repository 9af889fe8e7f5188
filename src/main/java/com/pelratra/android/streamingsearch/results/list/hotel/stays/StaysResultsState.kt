/*
 * Takes a hotel stays search and the app settings and derives read-only values for the results
 * list, next to the click and share callbacks passed in by the caller. Every value is computed
 * once, at construction, so a changed search needs a new instance. The legal disclaimer flags
 * combine whether any result is present with the legal config, and the French terms take priority
 * over the European ones.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.stays

import android.view.View
import com.pelratra.android.common.data.legal.LegalConfig
import com.pelratra.android.core.vestigo.model.payload.VestigoStayResultDetailsTapSource
import com.pelratra.android.search.hotels.model.HotelPriceOption
import com.pelratra.android.search.hotels.model.HotelResult
import com.pelratra.android.search.hotels.model.HotelSearchData
import com.pelratra.android.search.hotels.model.NoOrLowResultsStatus
import settings.ApplicationSettings

class StaysResultsState(
    search: HotelSearchData,
    applicationSettings: ApplicationSettings,
    legalConfig: LegalConfig,
    val resultClickAction: (View, HotelResult, Int, Int, VestigoStayResultDetailsTapSource) -> Unit,
    val resultCTAClickAction: (View, HotelResult, Int, Int) -> Unit,
    val priceAlertClickAction: (View, HotelResult, Int) -> Unit,
    val resultRevealDealClickAction: (View, HotelResult, Int, Int) -> Unit,
    val shareClickAction: (String, String, Int) -> Unit
) {

    val isResponseAvailable = search.isSafePollResponseAvailable
    val request = search.request
    /**
     * A missing request or missing dates falls back to one night, and a missing request or
     * passenger data likewise gives one room.
     */
    val requestNightCount = request?.dates?.dayCount ?: DEFAULT_DAY_COUNT
    val requestRoomCount = request?.ptc?.roomCount ?: DEFAULT_ROOM_COUNT
    val isPrivateLockedResultAvailable = search.isPrivateLockedResultAvailable
    val filterData = search.activeFilter
    val noOrLowResultsStatus = search.noOrLowResultsStatus
    val sort = search.sort
    val isStarsProhibited = search.isStarsProhibited
    val visibleResultsCount = search.visibleResultsCount
    val fatal = search.fatal
    val searchId = search.searchId
    /**
     * An absent currency code becomes an empty string, so readers never receive null here.
     */
    val currencyCode = search.currencyCode ?: ""
    /**
     * valueOf throws IllegalArgumentException if the stored setting does not exactly match the
     * name of a HotelPriceOption constant.
     */
    val priceOption = HotelPriceOption.valueOf(applicationSettings.selectedHotelsPriceOption)
    val resultsWithAds = search.visibleResultsWithAds

    val isAtLeastOneResult = resultsWithAds.isNotEmpty()

    val isFrenchTermsRequired = isAtLeastOneResult && legalConfig.isFrenchRankingCriteriaDisclaimerRequired
    /**
     * Set only when the French terms are not, so at most one of the two terms flags is true; with
     * results present and both configs on, French is true and this is false.
     */
    val isEuropeanTermsRequired = isAtLeastOneResult && !isFrenchTermsRequired && legalConfig.isEuropeanRankingCriteriaDisclaimerRequired
    /**
     * Unlike the European terms flag, this ignores the French case, so with results present and
     * both configs on it stays true.
     */
    val isEuropeanSortDisclaimerRequired =
        isAtLeastOneResult && legalConfig.isEuropeanRankingCriteriaDisclaimerRequired
    val shouldShowOmnibusDirectiveBanner = legalConfig.isStaysOmnibusDirectiveRequired

    val travelPolicySummary = search.travelPolicySummary
    val nightCount = search.responseNumNights

    val isSearchComplete = search.isSearchComplete
    val displayMessages = search.displayMessages
    val cheaperResultsHiddenByFilters = search.cheaperResultsHiddenByFilters
    val cheapestResultHiddenByFilters = search.cheapestResultHiddenByFilters

    // Similar results are dropped while the no/low results notice is not visible
    val lowOrNoResultsSimilarResults = search.resultsSimilarToNoOrLowRemaining.takeUnless { noOrLowResultsStatus == NoOrLowResultsStatus.NOT_VISIBLE }.orEmpty()
    val isLowOrNoResultsSimilarResultsEmpty = lowOrNoResultsSimilarResults.isEmpty()
    val isFirstPhaseComplete = search.isFirstPhaseComplete
    val locationType = search.locationType

    companion object {
        const val DEFAULT_DAY_COUNT = 1
        const val DEFAULT_ROOM_COUNT = 1
    }
}
