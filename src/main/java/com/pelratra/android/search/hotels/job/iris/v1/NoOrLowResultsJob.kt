package com.pelratra.android.search.hotels.job.iris.v1

import com.pelratra.android.core.executor.ExecutorResult
import com.pelratra.android.core.executor.JobStep
import com.pelratra.android.search.hotels.model.HotelResult
import com.pelratra.android.search.hotels.model.HotelSearchData
import com.pelratra.android.search.hotels.model.NoOrLowResultsStatus
import com.pelratra.android.search.iris.v1.hotels.model.HotelSortOrder
import com.pelratra.android.search.iris.v1.hotels.model.IrisHotelSearchSubject
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

/**
 * This job is responsible for updating the search data with a list of similar hotels when critically low results are detected.
 */
class NoOrLowResultsJob(private val next: JobStep<HotelSearchData, SearchContext>? = null) : JobStep<HotelSearchData, SearchContext> {
    override fun generate(context: SearchContext, subject: HotelSearchData?): Single<ExecutorResult<HotelSearchData, SearchContext>> =
        if (subject == null) {
            // A null subject yields a default ExecutorResult with no value and no next step.
            Single.just(ExecutorResult())
        } else {
            subject
                .let { Single.just(it) }
                .flatMap { searchData ->
                    val loadResult = loadNoOrLowResultsSimilarResults(context, searchData)
                    // The mapper gets the original search data plus the list, even when the list
                    // is empty.
                    loadResult.map(NoOrLowSimilarResultsMapper(context, searchData))
                }
                .map {
                    // isFinal is false, so the chain continues with the next step when one was
                    // given.
                    ExecutorResult(
                        value = it,
                        isFinal = false,
                        next = next
                    )
                }
        }

    /**
     * This method returns a list of hotels to display to the user if there are no-results or a count of results is too low.
     * The hotels are taken in featured order, up to the configured recommended count.
     */
    private fun loadNoOrLowResultsSimilarResults(context: SearchContext, currentSearchData: HotelSearchData): Single<List<HotelResult>> {
        // Only Iris search data whose status is visible gets similar results; all other data gets
        // an empty list.
        if (currentSearchData is IrisHotelSearchSubject && currentSearchData.noOrLowResultsStatus != NoOrLowResultsStatus.NOT_VISIBLE) {
            // If two results share a hotelId, the later one wins in this map.
            val resultsById = currentSearchData.allResults.associateBy { it.hotelId }
            val sortOrder = HotelSortOrder.FEATURED_DESCENDING
            return Single.fromCallable {
                context
                    .filterAndSortingEvaluator
                    .applySorting(currentSearchData.hotelIdList ?: emptyList(), currentSearchData.sortMap, sortOrder)
                    .mapNotNull { resultsById[it] }
                    .take(context.applicationSettings.noOrLowResultsRecommendedCount)
            }
        }
        return Single.just(mutableListOf())
    }

    private class NoOrLowSimilarResultsMapper(private val context: SearchContext, private val currentSearchData: HotelSearchData) : Function<List<HotelResult>, HotelSearchData> {
        override fun apply(similarResults: List<HotelResult>): HotelSearchData {
            return context.dataMapping.setNoOrLowSimilarResults(currentSearchData, similarResults)
        }
    }
}
