/*
 * Supplies sheet styling defaults through @Composable getters. Each read is resolved against the
 * KameleonTheme current at that point in the composition, not fixed when the object is created.
 * For that reason these values can only be read from composable code.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import com.pelratra.android.core.ui.styling.compose.KameleonTheme

public object KameleonSheetDefaults {
    public val paddingSides: Dp
        @Composable
        get() = KameleonTheme.gap.medium

    public val defaultCenteredTitleStyle: TextStyle
        @Composable
        get() = KameleonTheme.typography.bodyLargeEmphasis

    public val defaultTitleStyle: TextStyle
        @Composable
        get() = KameleonTheme.typography.headerSmall

    public val defaultLabelStyle: TextStyle
        @Composable
        get() = KameleonTheme.typography.bodyMediumEmphasis

    public val containerColor: Color
        @Composable
        get() = KameleonTheme.colorScheme.elevationAppSurface

    /** The gap a sheet keeps below the status bar, and below its pinned footer. */
    public val topOffset: Dp
        @Composable
        get() = KameleonTheme.gap.veryLarge

    /**
     * Only the top two corners are rounded, by the theme's small gap; the bottom corners stay
     * square. A new shape is built on each read.
     */
    public val defaultSheetShape: Shape
        @Composable
        get() = RoundedCornerShape(
            topStart = KameleonTheme.gap.small,
            topEnd = KameleonTheme.gap.small
        )
}
