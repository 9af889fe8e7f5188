/*
 * Holds one agency rating category as a list item bound to the agency rating category layout. It
 * keeps the raw rating with its display text and description, and stores an integer scaled value
 * as ratingPerCent.
 */
package com.pelratra.android.streamingsearch.results.details.car

import com.pelratra.android.AppResources
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.any.AdapterItem
import kotlin.math.roundToInt

class AgencyRatingCategory internal constructor(
    val rating: Double,
    val ratingDisplayValue: String?,
    val description: String?,
    ratingPerCent: Int? = (RATING_MULTIPLIER * rating).roundToInt()
) : AdapterItem {
    val ratingPerCent: Int?

    init {
        this.ratingPerCent = ratingPerCent
    }

    override val bindingGenerator: AdapterItem.BindingGenerator get() {
        return AdapterItem.BindingGenerator(
            AppResources.CarsResultsLayouts.car_detaills_agency_rating_category_item,
            58
        )
    }

    companion object {
        const val RATING_MULTIPLIER: Int = 10
    }
}
