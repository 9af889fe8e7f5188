/*
 * Applies a new HotelSortOption to an IrisHotelSearchSubject that has a hotel id list. The subject
 * is copied into a builder, context.dataMapping changes its sorting and the built subject is
 * returned with a NoOrLowResultsJob as the next step. A missing subject, an unchanged sort or any
 * other subject returns an ExecutorResult built with no arguments.
 */
package com.pelratra.android.search.hotels.job.iris.v1

import com.pelratra.android.core.executor.ExecutorAction
import com.pelratra.android.core.executor.ExecutorResult
import com.pelratra.android.search.hotels.model.HotelSearchData
import com.pelratra.android.search.hotels.model.HotelSortOption
import com.pelratra.android.search.iris.v1.hotels.model.IrisHotelSearchSubject
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

class SortChangeExecutor(private val newSort: HotelSortOption) : ExecutorAction<HotelSearchData, SearchContext> {

    override fun generate(context: SearchContext, subject: HotelSearchData?): Single<ExecutorResult<HotelSearchData, SearchContext>> {
        // When the sort is the same as the current one, no rebuild or follow-up job is made.
        return if (subject == null || subject.sort == newSort || (subject as? IrisHotelSearchSubject)?.hotelIdList == null)
            Single.just(ExecutorResult())
        else
            Single.fromCallable { IrisHotelSearchSubject.IrisHotelSearchBuilder().withSearchData(subject) }
                .map {
                    // The sort is written into the builder, so build must follow it.
                    context.dataMapping.changeSorting(newSort, it)
                    it.build()
                }
                .map(SortResultWrapper)
    }

    private object SortResultWrapper : Function<HotelSearchData, ExecutorResult<HotelSearchData, SearchContext>> {
        /**
         * The NoOrLowResultsJob is made with no arguments, so a sort change never adds a repoll
         * action.
         */
        override fun apply(searchData: HotelSearchData): ExecutorResult<HotelSearchData, SearchContext> = ExecutorResult(searchData, next = NoOrLowResultsJob())
    }
}
