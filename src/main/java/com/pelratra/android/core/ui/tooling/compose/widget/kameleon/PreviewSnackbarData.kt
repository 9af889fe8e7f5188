/*
 * Provides a SnackbarData that can be built directly from plain values, so snackbar UI can be
 * shown without a live host. Each read of visuals wraps the four fields in PreviewSnackbarVisuals.
 * Dismiss and action calls do nothing.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

import androidx.compose.material3.SnackbarData
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarVisuals

data class PreviewSnackbarData(
    val message: String = "",
    val actionLabel: String? = null,
    val withDismissAction: Boolean = false,
    val duration: SnackbarDuration = SnackbarDuration.Long,
) : SnackbarData {
    /**
     * A new visuals object is created on each access from the current field values.
     */
    override val visuals: SnackbarVisuals
        get() = PreviewSnackbarVisuals(
            message = message,
            actionLabel = actionLabel,
            withDismissAction = withDismissAction,
            duration = duration,
        )

    /**
     * Does nothing, so dismissing has no effect on state.
     */
    override fun dismiss() {}

    override fun performAction() {}
}
