package com.pelratra.android.search.hotels.job.iris.v1

import com.pelratra.android.core.executor.ExecutorResult
import com.pelratra.android.core.executor.JobStep
import com.pelratra.android.search.hotels.model.HotelSearchData
import com.pelratra.android.search.hotels.model.SearchStatus
import com.pelratra.android.search.iris.v1.hotels.model.IrisHotelSearchSubject
import io.reactivex.rxjava3.core.Single

/**
 * An expired search's results are out of date: runs its request again on the server. With
 * [clearClientExpired] the subject no longer counts as expired meanwhile.
 */
class ExpiredSearchExecutor(private val clearClientExpired: Boolean) : JobStep<HotelSearchData, SearchContext> {

    override fun generate(context: SearchContext, subject: HotelSearchData?): Single<ExecutorResult<HotelSearchData, SearchContext>> {
        val request = subject?.request ?: return Single.just(ExecutorResult())
        return Single.fromCallable {
            context.searchAgain(request)
            val value = if (clearClientExpired && subject.status == SearchStatus.SEARCH_CLIENT_EXPIRED) {
                IrisHotelSearchSubject.IrisHotelSearchBuilder().withSearchData(subject).withStatus(SearchStatus.SEARCH_FINISHED).build()
            } else {
                subject
            }
            ExecutorResult(value = value, isFinal = true)
        }
    }
}
