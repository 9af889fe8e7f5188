/*
 * A job step that restarts a stays search on the server through the context's searchAgain
 * callback. The request comes from the constructor when one is given, otherwise from the current
 * subject. With neither, the step returns an empty result at once.
 */
package com.pelratra.android.search.hotels.job.iris.v1

import com.pelratra.android.core.executor.ExecutorResult
import com.pelratra.android.core.executor.JobStep
import com.pelratra.android.preferences.ApplicationSettingsRepository
import com.pelratra.android.search.hotels.filters.model.HotelFilterData
import com.pelratra.android.search.hotels.model.HotelSearchData
import com.pelratra.android.search.hotels.model.StaysSearchRequest
import io.reactivex.rxjava3.core.Single
import search.RepollType

/**
 * Runs the search again on the server: [request], else the subject's. The new search replaces the
 * subject, so this step ends the chain.
 */
class RepollAction(
    private val request: StaysSearchRequest?,
    private val filterData: HotelFilterData?,
    private val repollType: RepollType,
    private val applicationSettingsRepository: ApplicationSettingsRepository,
) : JobStep<HotelSearchData, SearchContext> {

    override fun generate(context: SearchContext, subject: HotelSearchData?): Single<ExecutorResult<HotelSearchData, SearchContext>> {
        val searchRequest = request ?: subject?.request ?: return Single.just(ExecutorResult())
        return Single.fromCallable {
            // This runs inside fromCallable, so the search starts only when the Single is
            // subscribed, and each subscription starts it again.
            context.searchAgain(searchRequest)
            ExecutorResult(isFinal = true)
        }
    }
}
