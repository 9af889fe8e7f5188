/*
 * Binds one rating category row: executeBindings copies the bound RatingCategory's name, score
 * text, bar progress, bar drawable and policy items into the views found in the constructor.
 * setViewModel and invalidateAll set the dirty flag and call requestRebind, which runs
 * executeBindings later, and hasPendingBindings reports that flag. The policies list keeps one
 * AnyAdapter, attached in init, so each binding only swaps its items.
 */
package com.pelratra.android.databinding

import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingComponent
import com.pelratra.android.BR
import com.pelratra.android.R
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.any.AnyAdapter
import com.pelratra.android.streamingsearch.results.details.car.CarPolicyItem
import com.pelratra.android.streamingsearch.results.details.car.RatingCategory

/**
 * The binding of streamingsearch_car_details_provider_rating_category_item: the category's name and
 * score, its bar in the colour of the score's band, and its policies.
 */
class CarDetailsProviderRatingCategoryItemBindingImpl(bindingComponent: DataBindingComponent?, root: View) :
    CarDetailsProviderRatingCategoryItemBinding(
        bindingComponent, root, 0,
        root.findViewById(R.id.providerCategoryDetails),
        root.findViewById(R.id.providerCategoryName),
        root.findViewById(R.id.providerCategoryRating),
        root.findViewById(R.id.providerCategoryRatingBar),
        root.findViewById(R.id.providerPolicies),
    ) {

    private var dirty = false
    private val policiesAdapter = AnyAdapter(identityDiff<CarPolicyItem>())

    init {
        providerPolicies.adapter = policiesAdapter
        root.tag = null
        setRootTag(root)
        invalidateAll()
    }

    override fun setViewModel(viewModel: RatingCategory?) {
        mViewModel = viewModel
        invalidateAll()
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (variableId != BR.viewModel) return false
        setViewModel(variable as RatingCategory?)
        return true
    }

    override fun invalidateAll() {
        synchronized(this) { dirty = true }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = synchronized(this) { dirty }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() {
        // The flag is cleared before the model is read, so a setViewModel made while this runs
        // sets it again and is not lost.
        synchronized(this) { dirty = false }
        val viewModel = mViewModel
        providerCategoryName.text = viewModel?.description
        providerCategoryRating.text = viewModel?.ratingDisplayValue
        // Read once per binding and not observed here, so a new percentage shows only after the
        // next invalidateAll or setViewModel; a null view model or value gives 0.
        providerCategoryRatingBar.progress = viewModel?.ratingPerCent?.get() ?: 0
        // When there is no drawable id, the bar keeps the drawable it already has.
        viewModel?.getChartBar()?.let { providerCategoryRatingBar.progressDrawable = ContextCompat.getDrawable(root.context, it) }
        // A null view model or null policy list gives an empty list, which clears the policy rows.
        policiesAdapter.updateItems(viewModel?.carPolicyItems.orEmpty(), withoutAnimation = true)
    }
}
