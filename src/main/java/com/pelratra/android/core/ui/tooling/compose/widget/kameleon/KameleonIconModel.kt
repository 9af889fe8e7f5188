package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

import androidx.compose.ui.graphics.painter.Painter

/**
 * An icon to draw with [KameleonIcon], with the description screen readers announce.
 */
data class KameleonIconModel(
    val painter: Painter,
    val contentDescription: String? = null,
)
