/*
 * Names four bottom sheet variants as constants.
 */
package com.pelratra.android.admin.catalog.ui.bottomsheet

enum class BottomSheetVariant {
    DEFAULT,
    POSITIVE,
    MODAL,
    DIALOG
}
