/*
 * Adapter item behind the agency rating breakdown bottom sheet. It holds ready-to-show strings and
 * turns the score map into a category list. Its click listeners fire a command that the bottom
 * sheet's owner observes to dismiss it.
 */
package com.pelratra.android.streamingsearch.results.details.car

import android.view.View

import com.pelratra.android.AppResources
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.any.AdapterItem
import com.pelratra.android.core.viewmodel.CommandLiveData
import com.pelratra.android.search.cars.streamingsearch.CarAgencyOverallScore

class CarRatingBreakdownItem(
    val rating: String?,
    val agencyLogo: String?,
    val ratingSentiment: String?,
    val numberOfReviews: String?,
    ratingBreakDown: HashMap<String, CarAgencyOverallScore>?
) : AdapterItem {

    companion object {
        /**
         * Used in place of a missing score, so a category always has a numeric rating.
         */
        const val NO_RATING_SCORE = 0.0
    }

    val closeDialogCommand = CommandLiveData<Unit>()

    /**
     * Stays null when no map is given, and an empty map gives an empty list. Order follows HashMap
     * iteration, so it is not guaranteed to be stable.
     */
    val ratingCategories: List<AgencyRatingCategory>? = ratingBreakDown?.map { entry ->
        AgencyRatingCategory(
            rating = entry.value.score ?: NO_RATING_SCORE,
            ratingDisplayValue = entry.value.displayScore,
            description = entry.value.description
        )
    }

    override val bindingGenerator: AdapterItem.BindingGenerator
        get() = AdapterItem.BindingGenerator(
            layoutResId = AppResources.CarsResultsLayouts.car_details_agency_rating_breakdown_bottomsheet,
            variableId = 58
        )

    /**
     * Done and close fire the same command, so either one dismisses the sheet in the same way.
     */
    val onDoneClicked = View.OnClickListener { closeDialogCommand.call() }

    val onCloseClicked = View.OnClickListener { closeDialogCommand.call() }
}
