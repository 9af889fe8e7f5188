package com.pelratra.android.core.ui.tooling.widget.dialog

import android.app.Dialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/** Opens a bottom sheet [dialog] at its full height, not half way, when it is shown. */
fun setExpandedWhenShown(dialog: Dialog) {
    dialog.setOnShowListener {
        (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }
}

/** Opens this bottom sheet dialog at its full height, its collapsed state skipped, when it is shown. */
fun Dialog.setFullScreen() {
    BottomSheetDialogUtils.setExpandedWhenShown(this)
}
