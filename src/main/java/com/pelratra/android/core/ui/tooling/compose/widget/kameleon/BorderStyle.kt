/*
 * Models three border kinds as a sealed type, so a when over them needs no else branch: Solid
 * carries a SolidStyle, Text carries a transparent-background flag, and Outline carries no data.
 * The companion constants are prebuilt instances that compare equal by value.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

sealed interface BorderStyle {
    data class Solid(val style: SolidStyle) : BorderStyle {
        companion object {
            val Base = Solid(SolidStyle.Base)
            val Action = Solid(SolidStyle.Action)
            val Navigation = Solid(SolidStyle.Navigation)
            val Surface = Solid(SolidStyle.Surface)
        }
    }

    data class Text(val transparentBackground: Boolean = false) : BorderStyle {
        companion object {
            val Base = Text()
            val Transparent = Text(true)
        }
    }

    data object Outline : BorderStyle
}
