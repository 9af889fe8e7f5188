/*
 * Draws one car provider policy from a CarPolicyItem: the policy's name, its icon resource, and a
 * text colour the item works out from the view's context.
 */
package com.pelratra.android.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import com.pelratra.android.R
import com.pelratra.android.streamingsearch.results.details.car.CarPolicyItem

/**
 * Binding of streamingsearch_car_details_provider_policy_item: a policy's text in the colour of
 * its quality, after the quality's icon.
 */
class StreamingsearchCarDetailsProviderPolicyItemBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewModelBinding<CarPolicyItem>(bindingComponent, root, CarPolicyItem::class.java) {

    val policyIcon: ImageView = root.findViewById(R.id.policyIcon)
    val policyName: TextView = root.findViewById(R.id.policyName)

    init {
        bindRoot(root)
    }

    override fun bind(viewModel: CarPolicyItem?) {
        policyName.text = viewModel?.policyName
        // For a null item the name is cleared, but the icon and colour of the last item stay.
        viewModel ?: return
        policyIcon.setImageResource(viewModel.policyIcon)
        policyName.setTextColor(viewModel.getPolicyTextColor(root.context))
    }
}
