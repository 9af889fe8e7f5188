/*
 * Binds a CarRatingBreakdownItem to the bottom sheet's views. bind copies its texts, replaces the
 * category rows in the adapter and sets the button listeners, and a null item clears all of them.
 * The views are looked up once at construction, and the adapter is attached in init before
 * bindRoot runs.
 */
package com.pelratra.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.R
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.any.AnyAdapter
import com.pelratra.android.streamingsearch.results.details.car.AgencyRatingCategory
import com.pelratra.android.streamingsearch.results.details.car.CarRatingBreakdownItem

/**
 * Binding of car_agency_rating_bottom_sheet: the agency's overall rating, its sentiment and review
 * count, one row per rating category, and the close and done buttons of the bound
 * [CarRatingBreakdownItem].
 */
class CarAgencyRatingBottomSheetBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewModelBinding<CarRatingBreakdownItem>(bindingComponent, root, CarRatingBreakdownItem::class.java) {

    val rating: TextView = root.findViewById(R.id.rating)
    val ratingSentiment: TextView = root.findViewById(R.id.ratingSentiment)
    val numberOfReviews: TextView = root.findViewById(R.id.numberOfReviews)
    val ratingCategories: RecyclerView = root.findViewById(R.id.ratingCategories)
    val closeButton: View = root.findViewById(R.id.closeButton)
    val doneButton: View = root.findViewById(R.id.doneButton)

    private val categoriesAdapter = AnyAdapter(identityDiff<AgencyRatingCategory>())

    init {
        ratingCategories.adapter = categoriesAdapter
        bindRoot(root)
    }

    override fun bind(viewModel: CarRatingBreakdownItem?) {
        rating.text = viewModel?.rating
        ratingSentiment.text = viewModel?.ratingSentiment
        // The review count is formatted into CAR_AGENCY_RATING_REVIEWS_COUNT; with no count, the
        // text is set to null.
        numberOfReviews.text = viewModel?.numberOfReviews?.let {
            root.context.getString(R.string.CAR_AGENCY_RATING_REVIEWS_COUNT, it)
        }
        // Rows are replaced without animation; a null item yields an empty list, which empties the
        // list.
        categoriesAdapter.updateItems(viewModel?.ratingCategories.orEmpty(), withoutAnimation = true)
        // A null item or callback sets a null listener, removing the earlier one.
        closeButton.setOnClickListener(viewModel?.onCloseClicked)
        doneButton.setOnClickListener(viewModel?.onDoneClicked)
    }

    /**
     * Inflates through DataBindingUtil, which returns the binding the library maps to this layout.
     */
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, root: ViewGroup?, attachToRoot: Boolean): CarAgencyRatingBottomSheetBinding =
            DataBindingUtil.inflate(inflater, R.layout.car_agency_rating_bottom_sheet, root, attachToRoot)
    }
}
