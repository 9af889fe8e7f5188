package com.pelratra.android.databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.pelratra.android.dynamicunits.viewmodels.LoadingDynamicUnitViewModel

/**
 * Binding of front_door_loading_unit, the progress shown in a unit's place while it loads. The
 * bound view model adds nothing to show.
 */
class FrontDoorLoadingUnitBinding(
    bindingComponent: DataBindingComponent?,
    root: View,
) : ViewDataBinding(bindingComponent, root, 0) {

    init {
        root.tag = null
        setRootTag(root)
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (variableId != com.pelratra.android.BR.viewModel) return false
        variable as LoadingDynamicUnitViewModel?
        return true
    }

    override fun invalidateAll() = Unit

    override fun hasPendingBindings(): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() = Unit
}
