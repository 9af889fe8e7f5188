/*
 * Defines three style options: Solid, SolidWithBorder and Inline.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

enum class KameleonStyle {
    Solid,
    SolidWithBorder,
    Inline,
}
