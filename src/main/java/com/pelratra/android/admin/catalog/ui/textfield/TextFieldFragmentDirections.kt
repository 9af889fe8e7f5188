/*
 * Exposes two navigation actions for the text field screen by delegating each to the shared
 * catalog graph's directions; the class cannot be instantiated.
 */
package com.pelratra.android.admin.catalog.ui.textfield

import catalog.CatalogNavigationDirections as NavGraphDirections

class TextFieldFragmentDirections private constructor() {

    companion object {

        fun actionBSToBottomSheetDialogFragment() = NavGraphDirections.Companion.actionBSToBottomSheetDialogFragment()

        fun actionGlobalToThemeSettings() = NavGraphDirections.Companion.actionGlobalToThemeSettings()
    }
}
