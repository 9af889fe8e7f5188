/*
 * Forwards this screen's two navigation actions to the shared catalog directions; the private
 * constructor leaves only the companion functions usable.
 */
package com.pelratra.android.admin.catalog.ui.cardivew

import catalog.CatalogNavigationDirections

class CardViewFragmentDirections private constructor() {

    companion object {

        fun actionBSToBottomSheetDialogFragment() =
            CatalogNavigationDirections.actionBSToBottomSheetDialogFragment()

        fun actionGlobalToThemeSettings() = CatalogNavigationDirections.actionGlobalToThemeSettings()
    }
}
