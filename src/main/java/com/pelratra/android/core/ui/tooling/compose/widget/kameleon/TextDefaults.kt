package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

/**
 * Shared constants and defaults for Kameleon text rendering components.
 */
object TextDefaults {
    /**
     * Maximum number of lines to render when text wrapping is enabled.
     * Uses [Int.MAX_VALUE] to allow unlimited lines.
     */
    const val MAX_LINES: Int = Int.MAX_VALUE

    /**
     * Minimum number of lines to render when text wrapping is enabled.
     */
    const val MIN_LINES: Int = 1

    /**
     * Factor used to down-scale the font size.
     * A value of 0.95f provides a 5% reduction.
     */
    const val FONT_SIZE_DOWN_SCALE_FACTOR: Float = 0.95f
}
