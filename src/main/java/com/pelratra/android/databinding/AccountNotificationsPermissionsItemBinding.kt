/*
 * Hand-written binding that wires the row's buttons as soon as setVariable receives a model. It
 * keeps no dirty state, so invalidateAll, executeBindings and hasPendingBindings have nothing to
 * do.
 */
package com.pelratra.android.databinding

import android.view.View
import android.widget.Button
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.pelratra.android.BR
import com.pelratra.android.R
import com.pelratra.android.notification.center.ui.accountnotificationsadapter.AccountNotificationsPermissionsItem

/**
 * Binding of account_notifications_permissions_item: its allow and close buttons call the bound row.
 */
class AccountNotificationsPermissionsItemBinding(
    bindingComponent: DataBindingComponent?,
    root: View,
) : ViewDataBinding(bindingComponent, root, 0) {

    /**
     * Looked up once at construction; a missing id fails there, since the property type is
     * non-null.
     */
    private val allowNotifications: Button = root.findViewById(R.id.allowNotifications)
    private val close: Button = root.findViewById(R.id.closeNotificationsPermissions)

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        // Any other variable id returns false, telling the caller that this layout doesn't take
        // it.
        if (variableId != BR.model) return false
        val model = variable as AccountNotificationsPermissionsItem?
        allowNotifications.setOnClickListener(model?.let { View.OnClickListener { model.allowNotificationsClicked() } })
        // A null model sets null listeners, removing those of the previous row.
        close.setOnClickListener(model?.let { View.OnClickListener { model.closeClicked() } })
        return true
    }

    override fun invalidateAll() = Unit

    override fun hasPendingBindings(): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() = Unit
}
