package com.pelratra.android.search.hotels.job.iris.v1

import com.pelratra.android.core.executor.ExecutorResult
import com.pelratra.android.core.executor.JobStep
import com.pelratra.android.search.hotels.model.HotelSearchData
import com.pelratra.android.search.iris.v1.hotels.model.IrisHotelSearchSubject
import io.reactivex.rxjava3.core.Single

/**
 * This initial search job starts the chain with freshly built, empty search data.
 */
class InitialSearchDataJob : JobStep<HotelSearchData, SearchContext> {
    /**
     * The incoming subject is ignored, so every run starts from an empty builder rather than from
     * earlier search data.
     */
    override fun generate(context: SearchContext, subject: HotelSearchData?): Single<ExecutorResult<HotelSearchData, SearchContext>> =
        Single
            .fromCallable {
                // Building inside fromCallable defers construction until subscription, and a
                // builder exception becomes an error signal.
                IrisHotelSearchSubject.IrisHotelSearchBuilder()
                    .build()
            }
            .map(InitialResultMapper)

    /**
     * This mapper simply wraps the built search data in a final result.
     */
    private object InitialResultMapper : io.reactivex.rxjava3.functions.Function<HotelSearchData, ExecutorResult<HotelSearchData, SearchContext>> {
        // isFinal is true and no next step is set, so the chain ends here.
        override fun apply(searchData: HotelSearchData): ExecutorResult<HotelSearchData, SearchContext> =
            ExecutorResult(
                value = searchData,
                isFinal = true
            )
    }
}
