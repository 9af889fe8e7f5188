package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.pelratra.android.core.ui.styling.compose.KameleonTheme

/**
 * The gaps of the Kameleon theme that spacers take.
 */
enum class SpacingSize {
    Tiny,
    VerySmall,
    Small,
    Medium,
    Large;

    val size: Dp
        get() = when (this) {
            Tiny -> KameleonTheme.gap.tiny
            VerySmall -> KameleonTheme.gap.verySmall
            Small -> KameleonTheme.gap.small
            Medium -> KameleonTheme.gap.medium
            Large -> KameleonTheme.gap.large
        }
}

/**
 * Vertical gap of [spacingSize] between two items of a column.
 */
@Composable
fun KameleonVerticalSpacer(spacingSize: SpacingSize) {
    Spacer(modifier = Modifier.height(spacingSize.size))
}

/**
 * Horizontal gap of [spacingSize] between two items of a row.
 */
@Composable
fun KameleonHorizontalSpacer(spacingSize: SpacingSize) {
    Spacer(modifier = Modifier.width(spacingSize.size))
}

/**
 * Gap of [spacingSize] in both directions, for a column or a row.
 */
@Composable
fun KameleonSpacer(spacingSize: SpacingSize) {
    Spacer(modifier = Modifier.size(spacingSize.size))
}

/**
 * A gutter of [size] between two items of a lazy column, as an item of its own.
 */
fun LazyListScope.gutterSpacer(size: SpacingSize = SpacingSize.Medium) {
    item { KameleonVerticalSpacer(size) }
}
