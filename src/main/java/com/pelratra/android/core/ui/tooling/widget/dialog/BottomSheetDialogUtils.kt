package com.pelratra.android.core.ui.tooling.widget.dialog

import android.app.Dialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Helpers for bottom sheet dialogs.
 */
object BottomSheetDialogUtils {

    /**
     * Opens a bottom sheet dialog fully expanded, skipping the collapsed state, once it is shown.
     * Dialogs of other kinds are left as they are.
     */
    @JvmStatic
    fun setExpandedWhenShown(dialog: Dialog) {
        val sheetDialog = dialog as? BottomSheetDialog ?: return
        sheetDialog.setOnShowListener {
            sheetDialog.behavior.skipCollapsed = true
            sheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
