/*
 * Binds the payment fee list item without putting any data on its views. The view model is only
 * stored in the inherited mViewModel, and executeBindings does nothing, so the checkbox and name
 * views passed to the superclass are filled by the code that holds the binding.
 */
package com.pelratra.android.databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import com.pelratra.android.BR
import com.pelratra.android.R
import com.pelratra.android.streamingsearch.results.list.flight.FlightResultListItemViewModel

/** The binding of streamingsearch_payment_fee_listitem: a payment fee's checkbox and name, set by the caller. */
class PaymentFeeListItemBindingImpl(bindingComponent: DataBindingComponent?, root: View) :
    PaymentFeeListItemBinding(bindingComponent, root, 0, root.findViewById(R.id.checkbox), root.findViewById(R.id.name)) {

    init {
        root.tag = null
        setRootTag(root)
        invalidateAll()
    }

    override fun setViewModel(viewModel: FlightResultListItemViewModel?) {
        mViewModel = viewModel
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (variableId != BR.viewModel) return false
        setViewModel(variable as FlightResultListItemViewModel?)
        return true
    }

    override fun invalidateAll() = requestRebind()

    /**
     * Reports nothing pending, since a rebind has no work to do.
     */
    override fun hasPendingBindings(): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() = Unit
}
