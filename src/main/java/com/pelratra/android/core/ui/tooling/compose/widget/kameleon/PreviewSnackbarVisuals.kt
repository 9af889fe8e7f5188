/*
 * Gives snackbar content that can be built directly.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarVisuals

/**
 * Every field has a default, so PreviewSnackbarVisuals() yields a long, actionless,
 * non-dismissible snackbar.
 */
data class PreviewSnackbarVisuals(
    override val message: String = "",
    override val actionLabel: String? = null,
    override val withDismissAction: Boolean = false,
    override val duration: SnackbarDuration = SnackbarDuration.Long
) : SnackbarVisuals
