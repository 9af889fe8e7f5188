package com.pelratra.android.streamingsearch.filterselection

import com.pelratra.android.search.cars.data.iris.network.CarSearchResultsRepository
import io.reactivex.rxjava3.core.Single

/**
 * The filters the user changed on the current car search, as the price alert onboarding names
 * them: the car classes the results are narrowed to, comma separated; empty with none.
 */
class FilterSelectionChangesRepository(private val carSearchResultsRepository: CarSearchResultsRepository) {

    fun getPriceAlertSavingOnboardingFiltersMessage(): Single<String> = Single.fromCallable {
        carSearchResultsRepository.carSearchState.value?.carTypesFiltering.orEmpty().joinToString(", ")
    }
}
