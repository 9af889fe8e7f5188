/*
 * Pairs an icon painter with an optional description, null by default.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

import androidx.compose.ui.graphics.painter.Painter

data class IconPainter(
    val painter: Painter,
    val contentDescription: String? = null,
)
