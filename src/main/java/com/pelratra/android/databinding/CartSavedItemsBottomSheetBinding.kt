/*
 * Builds the cart saved-items sheet on SavedItemsBottomSheetBindingBase; inflate inflates the
 * layout unattached and adds the root to parent itself when asked, which throws
 * NullPointerException if parent is null.
 */
package com.pelratra.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelratra.android.R

/** Binding of cart_saved_items_bottom_sheet: the cart saved-items sheet. */
class CartSavedItemsBottomSheetBinding(root: View) : SavedItemsBottomSheetBindingBase(root) {

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            CartSavedItemsBottomSheetBinding(inflater.inflate(R.layout.cart_saved_items_bottom_sheet, parent, false))
                .also { if (attachToParent) parent!!.addView(it.root) }
    }
}
