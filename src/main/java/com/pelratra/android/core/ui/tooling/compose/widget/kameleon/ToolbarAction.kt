package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

/**
 * A text link button at one end of the links top app bar.
 */
data class ToolbarAction(
    val text: String,
    val onClick: () -> Unit,
)
