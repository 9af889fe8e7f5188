package cartracking

import android.content.Context
import carsearch.CarSearchState
import com.pelratra.android.search.cars.streamingsearch.CarResultProvider
import com.pelratra.android.streamingsearch.model.car.CarDetailsResult
import settings.ApplicationSettings
import vestigo.ResultsTrackingData

/** Builds what the car pages' results snapshots track. */
object CarTrackingDataBuilder {

    /**
     * A car's details page: its providers (by code, else name) as the results, the search's offered
     * car classes and the ones it narrows to, its sort, how many providers are shown and the result.
     */
    @JvmStatic
    fun getTrackingDataForCarDetails(
        searchState: CarSearchState,
        providers: List<CarResultProvider>,
        carDetailsResult: CarDetailsResult,
        providersShown: Int,
        resultId: String?,
        applicationSettings: ApplicationSettings,
        context: Context,
    ): ResultsTrackingData = ResultsTrackingData(
        results = providers.mapNotNull { it.providerCode ?: it.name },
        ads = emptyList(),
        availableFilters = searchState.filterData?.carClass.orEmpty().mapNotNull { it.value },
        sort = searchState.getSortOrDefault().name,
        filtersApplied = searchState.getCarTypesFiltering().orEmpty(),
        pageOptionsUnrolled = providersShown,
        pageView = resultId ?: carDetailsResult.resultId,
    )
}
