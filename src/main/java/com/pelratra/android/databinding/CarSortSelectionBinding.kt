/*
 * Shows the two sort choices and keeps them in step with CarSortSelectionViewModel: setting model
 * gives each option a click listener that selects its sort, and observeSelection marks as selected
 * just the view whose sort matches selectedSort. Observing needs both a model and a lifecycle
 * owner, so it is tried from the model setter and from setLifecycleOwner, and whichever of the two
 * comes last starts it. The data binding hooks do nothing here.
 */
package com.pelratra.android.databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import carsearch.CarSort
import carsort.CarSortSelectionViewModel
import com.pelratra.android.R

/**
 * Binding of search_cars_sort_selection: one option a sort, the chosen one selected; a tap on
 * another chooses it through the [model].
 */
class CarSortSelectionBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {

    private val options: Map<CarSort, TextView> = mapOf(
        CarSort.RECOMMENDED to root.findViewById(R.id.sortRecommended),
        CarSort.CHEAPEST to root.findViewById(R.id.sortCheapest),
    )

    var model: CarSortSelectionViewModel? = null
        set(value) {
            field = value
            // The listeners capture value, so after the model is set to null the options still
            // take clicks but select nothing.
            options.forEach { (sort, view) -> view.setOnClickListener { value?.selectSort(sort) } }
            observeSelection()
        }

    init {
        root.tag = null
        setRootTag(root)
    }

    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        observeSelection()
    }

    private fun observeSelection() {
        val owner = lifecycleOwner ?: return
        model?.selectedSort?.observe(owner) { selected -> options.forEach { (sort, view) -> view.isSelected = sort == selected } }
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    override fun invalidateAll() = Unit

    override fun hasPendingBindings(): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() = Unit
}
