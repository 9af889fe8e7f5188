package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

import androidx.compose.ui.graphics.Shape

/**
 * The outline a Kameleon image is clipped to.
 */
sealed interface KameleonShape {
    data object CircleShape : KameleonShape

    /** Rounded corners of [shape], or of the theme's small rounded shape when none is given. */
    data class RoundedShape(val shape: Shape? = null) : KameleonShape

    /** No clipping. */
    data object SquareShape : KameleonShape
}
