package com.pelratra.android.common.uicomponents

import android.content.Context
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/** The app's dialogs. */
object CommonDialogs {

    /** Builds an alert dialog in the app's dialog style (or the given theme). */
    class DialogBuilder @JvmOverloads constructor(context: Context, themeResId: Int = 0) :
        MaterialAlertDialogBuilder(context, themeResId)
}
