/*
 * An adapter row with allow-notifications and close actions; the layout is bound with this item as
 * its model variable, and each of the two click methods just invokes the matching listener given
 * at construction.
 */
package com.pelratra.android.notification.center.ui.accountnotificationsadapter

import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.any.AdapterItem
import com.pelratra.android.BR
import com.pelratra.android.R

internal class AccountNotificationsPermissionsItem(
    val allowNotificationsClickListener: () -> Unit,
    val closeClickListener: () -> Unit,
) : AdapterItem {

    fun allowNotificationsClicked() {
        allowNotificationsClickListener.invoke()
    }

    fun closeClicked() {
        closeClickListener.invoke()
    }

    override val bindingGenerator: AdapterItem.BindingGenerator
        get() = AdapterItem.BindingGenerator(R.layout.account_notifications_permissions_item, BR.model)
}
