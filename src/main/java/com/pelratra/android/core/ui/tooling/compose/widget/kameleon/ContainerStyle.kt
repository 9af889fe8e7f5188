/*
 * Describes how a Kameleon container is styled: a preset KameleonStyle wrapped in Base, a Custom
 * set of colors with elevation, or a plain Outline.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

public sealed interface ContainerStyle {
    public data class Base(val style: KameleonStyle) : ContainerStyle {
        public companion object {
            public val Solid: Base = Base(KameleonStyle.Solid)
            public val SolidWithBorder: Base = Base(KameleonStyle.SolidWithBorder)
            public val Inline: Base = Base(KameleonStyle.Inline)
        }
    }

    /**
     * Only backgroundColor is required; by default content color is Unspecified, there is no
     * border and elevation is zero.
     */
    public data class Custom(
        val backgroundColor: Color,
        val contentColor: Color = Color.Unspecified,
        val borderColor: Color? = null,
        val elevation: Dp = 0.dp,
    ) : ContainerStyle

    public data object Outline : ContainerStyle
}
