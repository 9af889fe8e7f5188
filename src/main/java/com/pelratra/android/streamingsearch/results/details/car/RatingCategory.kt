/*
 * Represents one scored policy group as a list item: it turns its policy indexes into
 * CarPolicyItem rows and picks a progress bar for its rating from the score rankings.
 * ratingPerCent is an ObservableInt so bound views can follow changes, and defaults to the rating
 * times ten, rounded.
 */
package com.pelratra.android.streamingsearch.results.details.car

import androidx.databinding.ObservableInt
import com.pelratra.android.AppResources
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.any.AdapterItem
import com.pelratra.android.streamingsearch.model.car.CarPolicy
import com.pelratra.android.streamingsearch.model.car.CarPolicyScoreRanking
import com.pelratra.android.streamingsearch.model.car.CarRankingColor
import kotlin.math.roundToInt

class RatingCategory internal constructor(
    val rating: Double,
    val ratingDisplayValue: String?,
    val description: String?,
    val policies: List<Int>?,
    carPolicies: Array<CarPolicy>?,
    private val carPolicyScoreRankings: Array<CarPolicyScoreRanking>?,
    val ratingPerCent: ObservableInt = ObservableInt((RATING_MULTIPLIER * rating).roundToInt())
) : AdapterItem {
    val carPolicyItems: List<CarPolicyItem>?
    fun getChartBar(): Int? {
        if (this.carPolicyScoreRankings != null) {
            for (policyScoreRanking in this.carPolicyScoreRankings) {
                val scoreUpperBound = policyScoreRanking.upperBound
                if (scoreUpperBound != null && this.rating <= scoreUpperBound) {
                    return CarRankingColor.fromColorKey(policyScoreRanking.name).getProgressBar()
                }
            }
        }
        return null
    }

    override val bindingGenerator: AdapterItem.BindingGenerator get() {
        return AdapterItem.BindingGenerator(AppResources.CarsResultsLayouts.streamingsearch_car_details_provider_rating_category_item, 58)
    }

    init {
        // One item per policy index; an index without a known policy still yields an (empty) item
        this.carPolicyItems = this.policies?.map { index ->
            val carPolicy = carPolicies?.getOrNull(index)
            CarPolicyItem(carPolicy?.description, carPolicy?.quality)
        }
    }

    companion object {
        const val RATING_MULTIPLIER: Int = 10
    }
}
