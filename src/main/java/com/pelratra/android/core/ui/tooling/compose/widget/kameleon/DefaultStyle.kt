/*
 * Fixed defaults: full opacity and the square Kameleon shape.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

object DefaultStyle {
    val defaultAlpha = 1.0f
    val defaultShape = KameleonShape.SquareShape
}
