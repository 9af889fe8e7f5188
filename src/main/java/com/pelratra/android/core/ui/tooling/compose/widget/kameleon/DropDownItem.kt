/*
 * Pairs a nullable value of any type with its display label.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

data class DropDownItem(
    val value: Any?,
    val label: String,
)
