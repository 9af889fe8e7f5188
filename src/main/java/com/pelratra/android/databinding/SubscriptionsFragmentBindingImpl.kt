/*
 * Connects the email-sync subscriptions screen to its view model. The loading view is found by id
 * and passed to the parent binding. The view model, set directly or through BR.viewModel, is only
 * stored in mViewModel.
 */
package com.pelratra.android.databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import com.pelratra.android.BR
import com.pelratra.android.R
import com.pelratra.android.appbase.views.LoadingLayout
import com.pelratra.android.trips.emailsync.EmailSyncViewModel

/** The binding of subscriptions_fragment: its loading view; the view model has nothing to bind yet. */
class SubscriptionsFragmentBindingImpl(bindingComponent: DataBindingComponent?, root: View) :
    SubscriptionsFragmentBinding(bindingComponent, root, 0, root.findViewById<LoadingLayout>(R.id.loadingView)) {

    init {
        root.tag = null
        setRootTag(root)
    }

    /**
     * No rebind is requested, so setting the view model changes nothing on screen.
     */
    override fun setViewModel(viewModel: EmailSyncViewModel?) {
        mViewModel = viewModel
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        // Other variable ids return false, telling the caller this binding has no such variable.
        if (variableId != BR.viewModel) return false
        setViewModel(variable as EmailSyncViewModel?)
        return true
    }

    override fun invalidateAll() = Unit

    override fun hasPendingBindings(): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() = Unit
}
