/*
 * Holds one button's settings; only text is required, and the defaults give no icon, the solid
 * base variant, enabled and unstretched.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

import androidx.compose.ui.graphics.painter.Painter

data class KameleonButtonConfig(
    val text: String,
    val iconPainter: Painter? = null,
    val iconAlignment: IconAlignment = IconAlignment.Start,
    val variant: KameleonButtonVariant = KameleonButtonVariant.Solid.Base,
    val enabled: Boolean = true,
    val stretched: Boolean = false
)
