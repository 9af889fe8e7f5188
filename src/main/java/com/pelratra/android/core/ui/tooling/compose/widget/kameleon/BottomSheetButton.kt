/*
 * Bundles the label, click action and KameleonButtonVariant that describe one bottom-sheet button.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

data class BottomSheetButton(
    val text: String,
    val onClick: () -> Unit,
    val variant: KameleonButtonVariant,
)
