/*
 * Groups a painter with a border style, badge size and enabled flag, defaulting to solid base,
 * small and enabled.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

import androidx.compose.ui.graphics.painter.Painter

data class IconButtonPreviewItem(
    val painter: Painter,
    val variant: BorderStyle = BorderStyle.Solid.Base,
    val size: BadgeSize = BadgeSize.Small,
    val enabled: Boolean = true,

)
