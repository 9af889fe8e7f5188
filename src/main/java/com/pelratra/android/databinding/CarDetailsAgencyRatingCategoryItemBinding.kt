package com.pelratra.android.databinding

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import com.pelratra.android.R
import com.pelratra.android.streamingsearch.results.details.car.AgencyRatingCategory

/**
 * Binding of car_detaills_agency_rating_category_item: one category of an agency's rating, its
 * name, its score and a bar filled to the score's per cent.
 */
class CarDetailsAgencyRatingCategoryItemBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewModelBinding<AgencyRatingCategory>(bindingComponent, root, AgencyRatingCategory::class.java) {

    val categoryName: TextView = root.findViewById(R.id.categoryName)
    val categoryRating: TextView = root.findViewById(R.id.categoryRating)
    val categoryRatingBar: ProgressBar = root.findViewById(R.id.categoryRatingBar)

    init {
        bindRoot(root)
    }

    override fun bind(viewModel: AgencyRatingCategory?) {
        categoryName.text = viewModel?.description
        categoryRating.text = viewModel?.ratingDisplayValue
        categoryRatingBar.progress = viewModel?.ratingPerCent ?: 0
    }
}
