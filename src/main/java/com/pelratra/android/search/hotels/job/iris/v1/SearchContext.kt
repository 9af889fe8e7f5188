package com.pelratra.android.search.hotels.job.iris.v1

import com.pelratra.android.common.AppConfig
import com.pelratra.android.core.user.login.LoginController
import com.pelratra.android.pricealerts.repo.PriceAlertsRepository
import com.pelratra.android.search.hotels.model.StaysSearchRequest
import com.pelratra.android.trips.repository.SavedItemsRepository
import settings.ApplicationSettings

/**
 * What the stays search steps work with: the mapping that rebuilds the search data, the results'
 * sorting, the settings, the user's login, the server's features, the saved items and price
 * alerts, and [searchAgain], which runs a search on the server anew.
 */
class SearchContext(
    val dataMapping: HotelSearchDataMapping,
    val filterAndSortingEvaluator: HotelFilterAndSortingEvaluator,
    val applicationSettings: ApplicationSettings,
    val loginController: LoginController,
    val appConfig: AppConfig,
    val saveForLaterSearchRepository: SavedItemsRepository,
    val priceAlertsRepository: PriceAlertsRepository,
    val searchAgain: (StaysSearchRequest) -> Unit,
)
