package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

import androidx.compose.ui.graphics.painter.Painter

/**
 * Defines the trailing content of a component.
 */
sealed interface TrailingContent {
    /**
     * Represents a trailing content configuration that displays only text.
     */
    data object TextOnly : TrailingContent

    /**
     * Represents a trailing content that displays an optional icon.
     *
     * @param trailingIcon An optional icon to be displayed at the trailing edge.
     */
    data class IconRight(val trailingIcon: Painter?) : TrailingContent

    /**
     * Default shows text with no trailing icon.
     */
    companion object{
        /**
         * TextOnly carries no data, so every default instance is the same object.
         */
        val Default: TrailingContent = TextOnly
    }
}
