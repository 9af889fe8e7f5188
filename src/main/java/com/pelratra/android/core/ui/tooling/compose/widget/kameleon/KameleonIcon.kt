package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import com.pelratra.android.core.ui.styling.compose.KameleonTheme

/**
 * Reusable icon item
 * @param icon - icon Model to render [KameleonIconModel]
 * @param modifier - The [modifier] to be applied to the layout
 * @param isLayoutDirectionAware - mirror icon horizontally in RTL
 * @param tint - the tint for the icon
 */
@Composable
fun KameleonIcon(
    icon: KameleonIconModel,
    modifier: Modifier = Modifier,
    isLayoutDirectionAware: Boolean = false,
    tint: Color = LocalContentColor.current,
) {
    // Passes tint explicitly, so this overload's LocalContentColor default wins over the painter
    // overload's KameleonTheme default.
    KameleonIcon(
        painter = icon.painter,
        modifier = modifier,
        isLayoutDirectionAware = isLayoutDirectionAware,
        contentDescription = icon.contentDescription,
        tint = tint,
    )
}

/**
 * Reusable icon item
 * @param painter - the painter for the icon
 * @param modifier - the modifier to be applied to the layout
 * @param isLayoutDirectionAware - mirror icon horizontally in RTL
 * @param contentDescription - the content description of the icon
 * @param tint - the tint for the icon
 */
@Composable
fun KameleonIcon(
    painter: Painter,
    modifier: Modifier = Modifier,
    isLayoutDirectionAware: Boolean = false,
    contentDescription: String? = null,
    tint: Color = KameleonTheme.contentColor,
) {
    // Mirroring needs both this flag and an RTL layout; otherwise the modifier passes through
    // unchanged.
    val mirrorModifier = when (isLayoutDirectionAware) {
        true -> {
            modifier.mirror()
        }
        else -> modifier
    }

    Icon(
        painter = painter,
        modifier = mirrorModifier,
        contentDescription = contentDescription,
        tint = tint,
    )
}

@Composable
private fun Modifier.mirror(): Modifier {
    return when (LocalLayoutDirection.current == LayoutDirection.Rtl) {
        // Negative x scale flips the drawing around its centre; y and the measured size stay the
        // same.
        true -> this.scale(-1f, 1f)
        false -> this
    }
}
