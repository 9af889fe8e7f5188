/*
 * Fetches the user's saved search history as a single Rx result, limited by age in days, from a
 * search-history service that Koin supplies.
 */
package com.pelratra.android.frontdoor.recentsearches

import com.pelratra.android.account.history.model.AccountHistorySearchBase
import com.pelratra.android.smarty.net.SearchHistoryService
import io.reactivex.rxjava3.core.Single
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class RecentSearchesRepository : KoinComponent {

    /**
     * Resolved from Koin on each access, since the getter calls get() every time.
     */
    private val searchHistoryService: SearchHistoryService
        get() = get()

    fun getSearchHistory(maxAgeInDays: Int = UNLIMITED_AGE_IN_DAYS): Single<List<AccountHistorySearchBase>> {
        return searchHistoryService.getAllSearchHistories(maxAgeInDays)
    }

    companion object {

        /**
         * Passed as the age limit when the caller gives none.
         */
        private const val UNLIMITED_AGE_IN_DAYS = 0
    }
}
