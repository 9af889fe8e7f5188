/*
 * Supplies the top offset for chips, read from the theme's gap scale on each composition.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import com.pelratra.android.core.ui.styling.compose.KameleonTheme

object ChipOffsets {
    val topOffset: Dp @Composable get() = KameleonTheme.gap.veryLarge
}
