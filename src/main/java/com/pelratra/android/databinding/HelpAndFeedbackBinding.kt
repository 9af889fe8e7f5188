/*
 * Connects the help screen's two buttons to the bound HelpViewModel. Setting the view model,
 * directly or through setVariable with BR.viewModel, applies its click listeners at once, so
 * nothing is left for executeBindings to do.
 */
package com.pelratra.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.pelratra.android.R
import com.pelratra.android.profile.help.HelpViewModel

/**
 * Binding of help_and_feedback: the contact-support and send-feedback rows, whose clicks go to the
 * bound view model.
 */
class HelpAndFeedbackBinding(
    bindingComponent: DataBindingComponent?,
    root: View,
) : ViewDataBinding(bindingComponent, root, 0) {

    val contactSupport: Button = root.findViewById(R.id.contactSupport)
    val sendFeedback: Button = root.findViewById(R.id.sendFeedback)

    /**
     * A null view model passes null to both buttons, which removes their click listeners.
     */
    var viewModel: HelpViewModel? = null
        set(value) {
            field = value
            contactSupport.setOnClickListener(value?.contactSupportClick)
            sendFeedback.setOnClickListener(value?.sendFeedbackClick)
        }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        // Any other variable id is refused with false, and the view model stays as it was.
        if (variableId != com.pelratra.android.BR.viewModel) return false
        viewModel = variable as HelpViewModel?
        return true
    }

    override fun invalidateAll() = Unit

    override fun hasPendingBindings(): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() = Unit

    companion object {
        /**
         * Inflates without a parent, so the root gets no layout params from one, and uses the
         * default binding component.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): HelpAndFeedbackBinding =
            HelpAndFeedbackBinding(DataBindingUtil.getDefaultComponent(), inflater.inflate(R.layout.help_and_feedback, null, false))
    }
}
