package com.pelratra.android.smarty.net

import com.pelratra.android.account.history.model.AccountHistorySearchBase
import io.reactivex.rxjava3.core.Single

/**
 * The user's search history of all verticals, from the app's server.
 */
class SearchHistoryService(private val api: SmartyHistoryApi) {

    fun getAllSearchHistories(maxAgeInDays: Int): Single<List<AccountHistorySearchBase>> = api.getSearchHistory(maxAgeInDays)
}
