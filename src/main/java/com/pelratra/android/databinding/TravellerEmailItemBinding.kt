/*
 * Turns one email address into its chip. The layout's root is the chip's text view. Setting
 * emailAddress writes the text at once rather than through a rebind.
 */
package com.pelratra.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.pelratra.android.R

/** Binding of traveller_email_item: one address entered in the share-via-email sheet, as a chip. */
class TravellerEmailItemBinding(root: View) : ViewDataBinding(null, root, 0) {

    init {
        root.tag = null
        setRootTag(root)
    }

    var emailAddress: String? = null
        set(emailAddress) {
            // The root must be a TextView for the cast below; a null address clears the text.
            field = emailAddress
            (root as TextView).text = emailAddress
        }

    /**
     * The address comes only through the emailAddress property, so setVariable takes no variable.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    override fun invalidateAll() = Unit

    override fun hasPendingBindings(): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() = Unit

    companion object {
        /**
         * Inflated unattached, then added to parent when attachToParent is true; a null parent
         * then throws on the !!.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            TravellerEmailItemBinding(inflater.inflate(R.layout.traveller_email_item, parent, false))
                .also { if (attachToParent) parent!!.addView(it.root) }
    }
}
