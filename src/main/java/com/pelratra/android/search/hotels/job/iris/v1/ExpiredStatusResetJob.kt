/*
 * Resets a client-expired hotel search so the chain can go on with an expired-search executor.
 * Only when the subject's status is SEARCH_CLIENT_EXPIRED does generate rebuild it, copying its
 * data and setting the status to SEARCH_FINISHED. ExpiredResetResultMapper then wraps the rebuilt
 * data in a result whose next step is ExpiredSearchExecutor with clearClientExpired set. A null or
 * non-expired subject yields a default ExecutorResult.
 */
package com.pelratra.android.search.hotels.job.iris.v1

import com.pelratra.android.core.executor.ExecutorResult
import com.pelratra.android.core.executor.JobStep
import com.pelratra.android.search.hotels.model.HotelSearchData
import com.pelratra.android.search.hotels.model.SearchStatus
import com.pelratra.android.search.iris.v1.hotels.model.IrisHotelSearchSubject
import io.reactivex.rxjava3.core.Single

/**
 * This job resets a client-expired search status and hands the search data on to the expired search executor.
 */
class ExpiredStatusResetJob : JobStep<HotelSearchData, SearchContext> {
    override fun generate(context: SearchContext, subject: HotelSearchData?): Single<ExecutorResult<HotelSearchData, SearchContext>> {
        val expired = subject?.status == SearchStatus.SEARCH_CLIENT_EXPIRED
        // The ?. above already makes expired false for null, but the explicit null check lets
        // Kotlin smart-cast subject to non-null in the else branch.
        return if (subject == null || !expired) {
            Single.just(ExecutorResult())
        } else {
            // fromCallable defers the rebuild until subscription, so nothing is built if the
            // Single is never subscribed.
            Single.fromCallable {
                IrisHotelSearchSubject.IrisHotelSearchBuilder()
                    .withSearchData(subject)
                    .withStatus(getNewNonExpiredStatus(subject))
                    .build()
            }
                .map(ExpiredResetResultMapper)
        }
    }

    private fun getNewNonExpiredStatus(searchData: HotelSearchData): SearchStatus =
        if (searchData.status == SearchStatus.SEARCH_CLIENT_EXPIRED) {
            SearchStatus.SEARCH_FINISHED
        } else {
            searchData.status
        }

    private object ExpiredResetResultMapper : io.reactivex.rxjava3.functions.Function<HotelSearchData, ExecutorResult<HotelSearchData, SearchContext>> {
        override fun apply(searchData: HotelSearchData): ExecutorResult<HotelSearchData, SearchContext> =
            ExecutorResult(
                value = searchData,
                next = ExpiredSearchExecutor(clearClientExpired = true)
            )
    }
}
