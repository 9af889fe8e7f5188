/*
 * Two shape kinds, with isRounded true only for Rounded.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

enum class ShapeType {
    Rounded,
    Rectangle;

    val isRounded: Boolean
        get() = this == Rounded
}
