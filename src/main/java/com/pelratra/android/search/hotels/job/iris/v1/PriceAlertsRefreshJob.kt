/*
 * Refreshes price alerts and then hands control to the optional next job, ignoring the incoming
 * subject.
 */
package com.pelratra.android.search.hotels.job.iris.v1

import com.pelratra.android.core.executor.ExecutorResult
import com.pelratra.android.core.executor.JobStep
import com.pelratra.android.search.hotels.model.HotelSearchData
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/**
 * This job fetches the price alerts from the repository and then continues with the next job.
 */
class PriceAlertsRefreshJob(private val next: JobStep<HotelSearchData, SearchContext>? = null) : JobStep<HotelSearchData, SearchContext> {
    /**
     * Completable.defer calls fetchPriceAlerts only on subscription, so each subscription fetches
     * again. On completion the Single emits a result holding just next, and a fetch error
     * propagates instead of a result.
     */
    override fun generate(context: SearchContext, subject: HotelSearchData?): Single<ExecutorResult<HotelSearchData, SearchContext>> =
        Completable
            .defer { context.priceAlertsRepository.fetchPriceAlerts() }
            .toSingleDefault(
                ExecutorResult(
                    next = next
                )
            )
}
