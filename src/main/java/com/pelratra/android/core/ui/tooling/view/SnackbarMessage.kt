package com.pelratra.android.core.ui.tooling.view

import androidx.annotation.DrawableRes

/** How long a snackbar stays on screen. */
enum class SnackbarDuration {
    DURATION_SHORT,
    DURATION_LONG,
    DURATION_INDEFINITE,
}

/** The action button of a snackbar: its label and what a tap does. */
class SnackbarAction(
    val text: CharSequence,
    val onClick: () -> Unit,
)

/** A message a view model asks its view to show as a snackbar. */
data class SnackbarMessage(
    val text: CharSequence,
    val duration: SnackbarDuration = SnackbarDuration.DURATION_LONG,
    val actionData: SnackbarAction? = null,
    @DrawableRes val backgroundResId: Int? = null,
    val maxLines: Int? = null,
)
