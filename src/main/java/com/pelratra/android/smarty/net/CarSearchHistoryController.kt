/*
 * Both calls reach SmartyHistoryApi, looked up in the ServiceLocator on each use, and keep to car
 * searches through TYPE.
 */
package com.pelratra.android.smarty.net

import com.pelratra.android.account.history.model.AccountHistoryCarSearch
import com.pelratra.android.core.net.cache.CacheOptions
import di.ServiceLocator
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/** The signed-in user's earlier car searches, newest first, on the app's server. */
class CarSearchHistoryController {

    private val api: SmartyHistoryApi
        get() = ServiceLocator.get(SmartyHistoryApi::class.java)

    @Suppress("UNUSED_PARAMETER")
    fun getSearchHistory(cacheOptions: CacheOptions): Single<List<AccountHistoryCarSearch>> =
        api.getSearchHistory(0, TYPE).map { it.filterIsInstance<AccountHistoryCarSearch>() }

    fun clearSearchHistory(): Completable = api.clearSearchHistory(TYPE)

    private companion object {
        const val TYPE = "cars"
    }
}
