package com.pelratra.android.smarty.net

import com.pelratra.android.account.history.model.AccountHistorySearchBase
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Retrofit service for the user's search history, on the app's server. The tree names no path for
 * it; this one is chosen here.
 */
interface SmartyHistoryApi {

    /** The searches of the last [maxAgeInDays] days (0: all), newest first; of one [type] when given. */
    @GET("/a/api/search/history")
    fun getSearchHistory(@Query("maxAgeInDays") maxAgeInDays: Int, @Query("type") type: String? = null): Single<List<AccountHistorySearchBase>>

    /** Forgets the searches of one [type]. */
    @DELETE("/a/api/search/history")
    fun clearSearchHistory(@Query("type") type: String): Completable
}
