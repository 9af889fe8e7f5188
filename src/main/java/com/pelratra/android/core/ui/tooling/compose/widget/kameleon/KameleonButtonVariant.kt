/*
 * A closed set of button looks, so a when over it must cover the Text kinds, Solid and Outline.
 * Transparent text buttons can override the text style and padding; a null textStyle means no
 * override was given.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.text.TextStyle

sealed interface KameleonButtonVariant {
    sealed interface Text : KameleonButtonVariant {
        data class Transparent(
            val textStyle: TextStyle? = null,
            val contentPadding: PaddingValues = KameleonButtonDefaults.contentPadding,
        ) : Text

        data object Default : Text
    }

    data class Solid(
        val style: ButtonVariant,
    ) : KameleonButtonVariant {
        /**
         * Presets are ordinary Solid values; data-class equality makes any
         * Solid(ButtonVariant.Base) equal to Base.
         */
        companion object {
            val Base = Solid(ButtonVariant.Base)
            val Progress = Solid(ButtonVariant.Progress)
            val Action = Solid(ButtonVariant.Action)
            val Negative = Solid(ButtonVariant.Negative)
        }
    }

    data object Outline : KameleonButtonVariant
}
