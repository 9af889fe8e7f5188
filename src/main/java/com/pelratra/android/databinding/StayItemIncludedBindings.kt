package com.pelratra.android.databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import com.pelratra.android.BR
import com.pelratra.android.streamingsearch.results.list.hotel.stays.item.PriceViewModel
import com.pelratra.android.streamingsearch.results.list.hotel.stays.item.StarsContainerViewModel
import com.pelratra.android.streamingsearch.results.list.hotel.stays.item.StayItem

/**
 * The layouts that a stay's row (StayItemBinding) includes: each root is one text view that
 * shows a text of its variable `model`.
 */
abstract class StayRowTextBinding<T>(bindingComponent: DataBindingComponent?, root: View) :
    OneVariableBinding<T>(bindingComponent, root, BR.model) {

    protected abstract fun textOf(model: T): CharSequence?

    fun setModel(model: T?) = bindVariable(model)

    override fun bind(variable: T?) {
        (root as TextView).text = variable?.let { textOf(it) }
    }
}

/** search_stays_results_listitem_stay_price: the stay's price. */
class HotelPriceLayoutBinding(bindingComponent: DataBindingComponent?, root: View) :
    StayRowTextBinding<PriceViewModel>(bindingComponent, root) {
    override fun textOf(model: PriceViewModel) = model.priceText
}

/** search_stays_results_listitem_stay_dual_price: the stay's price where two prices show. */
class HotelDualPriceLayoutBinding(bindingComponent: DataBindingComponent?, root: View) :
    StayRowTextBinding<PriceViewModel>(bindingComponent, root) {
    override fun textOf(model: PriceViewModel) = model.priceText
}

/** search_stays_results_listitem_stay_smart_tag: the stay's smart tag. */
class SmartTagBinding(bindingComponent: DataBindingComponent?, root: View) :
    StayRowTextBinding<StayItem>(bindingComponent, root) {
    override fun textOf(model: StayItem) = model.smartTag
}

/** search_stays_results_listitem_stars_container: the stay's stars. */
class StarsContainerBinding(bindingComponent: DataBindingComponent?, root: View) :
    StayRowTextBinding<StarsContainerViewModel>(bindingComponent, root) {
    override fun textOf(model: StarsContainerViewModel) = model.starsText
}
