/*
 * Turns a policy name and its quality string into a list item whose icon and color resources come
 * from CarPolicyQuality for that quality, and binds to the provider policy item layout.
 */
package com.pelratra.android.streamingsearch.results.details.car

import android.content.Context
import androidx.core.content.ContextCompat
import com.pelratra.android.AppResources
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.any.AdapterItem
import com.pelratra.android.streamingsearch.model.car.CarPolicyQuality

class CarPolicyItem(val policyName: String?, val quality: String?) : AdapterItem {
    val policyIcon: Int = CarPolicyQuality.fromQuality(this.quality).icon

    val policyColor: Int = CarPolicyQuality.fromQuality(this.quality).color
    override val bindingGenerator: AdapterItem.BindingGenerator get() {
        return AdapterItem.BindingGenerator(AppResources.CarsResultsLayouts.streamingsearch_car_details_provider_policy_item, 58)
    }

    /**
     * policyColor is a color resource id, so a Context is needed to resolve it into the actual
     * color value used for the text.
     */
    fun getPolicyTextColor(context: Context): Int {
        return ContextCompat.getColor(context, this.policyColor)
    }
}
