/*
 * Inflates the stays saved-items sheet unattached and hands its root to the shared saved-items
 * binding, adding it to the parent only when asked.
 */
package com.pelratra.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelratra.android.R

/** Binding of stays_saved_items_bottom_sheet: the stay saved-items sheet. */
class StaysSavedItemsBottomSheetBinding(root: View) : SavedItemsBottomSheetBindingBase(root) {

    companion object {
        /**
         * A null parent with attachToParent true fails on the !!.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            StaysSavedItemsBottomSheetBinding(inflater.inflate(R.layout.stays_saved_items_bottom_sheet, parent, false))
                .also { if (attachToParent) parent!!.addView(it.root) }
    }
}
