/*
 * Shows a CarInlineAdMapper's alert in the cartAlert view: setting the model variable or calling
 * invalidateAll marks the binding dirty and calls requestRebind, and executeBindings then writes
 * the alert as the text.
 */
package com.pelratra.android.databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.pelratra.android.BR
import com.pelratra.android.R
import com.pelratra.android.trips.savetotrips.CarInlineAdMapper

/** The binding of drawer_cart_alert_layout and drawer_cart_alert_k4b_layout: the cart alert's text. */
class DrawerCartAlertBinding(bindingComponent: DataBindingComponent?, root: View) : ViewDataBinding(bindingComponent, root, 0) {

    private val cartAlert: TextView = root.findViewById(R.id.cartAlert)
    private var model: CarInlineAdMapper? = null
    /**
     * Starts dirty, so the first pending binding runs and writes the text even when no model was
     * set, which leaves it empty.
     */
    private var dirty = true

    init {
        root.tag = null
        setRootTag(root)
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        // Only the model variable belongs to this layout; false tells the caller the variable was
        // not taken.
        if (variableId != BR.model) return false
        model = variable as CarInlineAdMapper?
        dirty = true
        requestRebind()
        return true
    }

    override fun invalidateAll() {
        dirty = true
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = dirty

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() {
        dirty = false
        cartAlert.text = model?.alert
    }
}
