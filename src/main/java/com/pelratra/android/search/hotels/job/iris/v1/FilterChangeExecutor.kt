/*
 * Rebuilds an IrisHotelSearchSubject with a new filter state and decides whether that change needs
 * a repoll. The FilterProvider supplies the filters, context.dataMapping writes them into a
 * builder seeded from the current subject, and the built subject is compared with the old one on
 * irisFilterData location. The result carries the new subject and a NoOrLowResultsJob, which gets
 * a RepollAction only when the location differed.
 */
package com.pelratra.android.search.hotels.job.iris.v1

import com.pelratra.android.core.executor.ExecutorAction
import com.pelratra.android.core.executor.ExecutorResult
import com.pelratra.android.preferences.ApplicationSettingsRepository
import com.pelratra.android.search.hotels.filters.model.HotelFilterData
import com.pelratra.android.search.hotels.model.HotelSearchData
import com.pelratra.android.search.iris.v1.hotels.model.IrisHotelSearchSubject
import io.reactivex.rxjava3.core.Single
import search.RepollType

class FilterChangeExecutor(
    private val action: FilterProvider,
    private val applicationSettingsRepository: ApplicationSettingsRepository
) : ExecutorAction<HotelSearchData, SearchContext> {

    override fun generate(
        context: SearchContext,
        subject: HotelSearchData?
    ): Single<ExecutorResult<HotelSearchData, SearchContext>> {
        // A subject that is not an IrisHotelSearchSubject also fails this test, because the safe
        // cast yields null, so the plain cast further down only runs on Iris subjects.
        return if (subject == null || (subject as? IrisHotelSearchSubject)?.hotelIdList == null) Single.just(ExecutorResult())
        else Single.fromCallable { IrisHotelSearchSubject.IrisHotelSearchBuilder().withSearchData(subject) }
            .map {
                // changeFilters works on the builder, so build has to come after it for the new
                // filters to reach the result.
                context.dataMapping.changeFilters(action.provideFilters(subject), it)
                it.build()
            }
            .map {
                // The location is compared with the subject this call started from: a change of
                // price or stars alone gives false here.
                val locationChanged = (subject as IrisHotelSearchSubject).irisFilterData?.location != it.irisFilterData?.location

                Pair(it, locationChanged)
            }
            .map {
                val (newSubject, locationChanged) = it

                return@map ExecutorResult<HotelSearchData, SearchContext>(
                    newSubject,
                    next = NoOrLowResultsJob(
                        if (locationChanged) RepollAction(null, null, RepollType.REPOLL, applicationSettingsRepository) else null
                    )
                )
            }
    }

    sealed class FilterProvider {
        class ReplaceFilterProvider(private val newFilterState: HotelFilterData?) : FilterProvider() {
            /**
             * A null newFilterState gives null, which is handed to changeFilters as it is.
             */
            override fun provideFilters(subject: HotelSearchData?): HotelFilterData? = newFilterState?.deepCopy()
        }

        object ResetFilterProvider : FilterProvider() {
            /**
             * Starts from the subject's active filter and resets the copy; a null subject or
             * activeFilter gives null.
             */
            override fun provideFilters(subject: HotelSearchData?): HotelFilterData? = subject?.activeFilter?.deepCopy()?.apply {
                reset()
            }
        }

        abstract fun provideFilters(subject: HotelSearchData?): HotelFilterData?
    }
}
