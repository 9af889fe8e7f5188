/*
 * Fills a provider's rating bottom sheet from a RatingBottomSheet: bind writes the score and
 * sentiment text, hands the rated categories to an AnyAdapter and wires the close and book buttons
 * to the model's handlers. The views are looked up once by id when the binding is built. init
 * attaches the adapter to the categories list before bindRoot(root) is called. inflate builds the
 * binding through DataBindingUtil.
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
import com.pelratra.android.streamingsearch.results.details.car.RatingBottomSheet
import com.pelratra.android.streamingsearch.results.details.car.RatingCategory
import com.pelratra.android.streamingsearch.results.details.common.ProviderListItemBookButton
import com.pelratra.android.streamingsearch.results.details.common.ProviderListItemPrice

/**
 * Binding of streamingsearch_car_details_provider_rating_bottomsheet: a car provider's price and
 * book button, its score and sentiment, one row per rated policy group, and the close button of the
 * bound [RatingBottomSheet].
 */
class CarProviderRatingBottomSheetBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewModelBinding<RatingBottomSheet>(bindingComponent, root, RatingBottomSheet::class.java) {

    val providerPrice: ProviderListItemPrice = root.findViewById(R.id.providerPrice)
    val bookingButton: ProviderListItemBookButton = root.findViewById(R.id.bookingButton)
    val rating: TextView = root.findViewById(R.id.rating)
    val ratingSentiment: TextView = root.findViewById(R.id.ratingSentiment)
    val ratingCategories: RecyclerView = root.findViewById(R.id.ratingCategories)
    val closeButton: View = root.findViewById(R.id.closeButton)

    private val categoriesAdapter = AnyAdapter(identityDiff<RatingCategory>())

    init {
        ratingCategories.adapter = categoriesAdapter
        bindRoot(root)
    }

    override fun bind(viewModel: RatingBottomSheet?) {
        rating.text = viewModel?.rating
        ratingSentiment.text = viewModel?.ratingSentiment
        // A null model or null list empties the categories, and withoutAnimation applies the
        // change without item animations.
        categoriesAdapter.updateItems(viewModel?.ratingCategories.orEmpty(), withoutAnimation = true)
        // With a null model both listeners become null, which removes the click handling left from
        // an earlier model.
        closeButton.setOnClickListener(viewModel?.onCloseClicked)
        bookingButton.setOnClickListener(viewModel?.onBookClicked)
    }

    companion object {
        /**
         * Lets Java callers use CarProviderRatingBottomSheetBinding.inflate without going through
         * Companion; with attachToRoot true the inflated view is added to root.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, root: ViewGroup?, attachToRoot: Boolean): CarProviderRatingBottomSheetBinding =
            DataBindingUtil.inflate(inflater, R.layout.streamingsearch_car_details_provider_rating_bottomsheet, root, attachToRoot)
    }
}
