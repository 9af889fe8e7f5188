/*
 * Builds the list item behind a car rating bottom sheet from a vehicle score and a policy
 * overview: the score's message and value, plus one RatingCategory per policy group that has a
 * score. Book and close clicks are turned into one-shot events on CommandLiveData for observers to
 * handle. It also supplies a single divider decoration for the list.
 */
package com.pelratra.android.streamingsearch.results.details.car

import android.content.Context
import android.view.View
import com.pelratra.android.AppResources
import com.pelratra.android.core.ui.tooling.widget.recyclerview.ItemDivider
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.any.AdapterItem
import com.pelratra.android.core.viewmodel.CommandLiveData
import com.pelratra.android.search.cars.streamingsearch.CarPolicyOverview
import com.pelratra.android.search.cars.streamingsearch.VehicleScore
import com.pelratra.android.streamingsearch.model.car.CarPolicy
import com.pelratra.android.streamingsearch.model.car.CarPolicyScoreRanking

class RatingBottomSheet(
    policyOverview: CarPolicyOverview?, carScore: VehicleScore?,
    carPolicies: Array<CarPolicy>?, carPolicyScoreRankings: Array<CarPolicyScoreRanking>?,
    val providerLogo: String?
) : AdapterItem {
    /**
     * Emitted by onCloseClicked with no payload; only the event itself matters.
     */
    val closeDialogCommand: CommandLiveData<Unit> = CommandLiveData<Unit>()

    val bookDialogCommand: CommandLiveData<Unit> = CommandLiveData<Unit>()

    val ratingSentiment: String?
    val rating: String?

    val ratingCategories: List<RatingCategory>?

    init {
        // Both text fields stay null when no carScore is given.
        this.ratingSentiment = carScore?.getMessage()
        this.rating = carScore?.getScore()
        // Groups with a null score are dropped, so groups scored 8, null and 6 yield two
        // categories; a null overview or null groups leaves the list itself null. Every category
        // receives the full carPolicies and rankings arrays and picks its own entries from them.
        this.ratingCategories = policyOverview?.getGroups()?.mapNotNull { group ->
            val score = group.getScore()
            if (score != null) {
                RatingCategory(
                    score.toDouble(),
                    group.getDisplayScore(),
                    group.getDescription(),
                    group.getPolicies(),
                    carPolicies,
                    carPolicyScoreRankings
                )
            } else null
        }
    }

    /**
     * The clicked view is ignored; each click only emits a Unit command.
     */
    val onBookClicked: View.OnClickListener = View.OnClickListener { v: View? -> this.bookDialogCommand.call() }
    val onCloseClicked: View.OnClickListener = View.OnClickListener { v: View? -> this.closeDialogCommand.call() }
    override val bindingGenerator: AdapterItem.BindingGenerator get() {
        return AdapterItem.BindingGenerator(AppResources.CarsResultsLayouts.streamingsearch_car_details_provider_rating_bottomsheet, 58)
    }

    /**
     * Builds a new single-divider list from the given context on each call.
     */
    fun getDecorations(context: Context): List<ItemDivider> {
        return listOf(
            ItemDivider(
                context,
                AppResources.LayoutDrawableIds.divider_1dp
            )
        )
    }
}
