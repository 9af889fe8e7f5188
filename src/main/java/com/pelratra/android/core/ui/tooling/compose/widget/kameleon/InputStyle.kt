/*
 * Selects how a text input is set up from three closed variants: Custom, whose options all have
 * defaults; Form, which holds only its trailing content; and Search, which must be given a leading
 * icon.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextStyle

sealed interface InputStyle {

    data class Custom(
        val leadingIcon: Painter? = null,
        val trailingIcon: (@Composable () -> Unit)? = null,
        val readOnly: Boolean = false,
        val lineLimits: KameleonTextFieldLineLimits = KameleonTextFieldLineLimits.default,
        val style: KameleonTextFieldStyle = KameleonTextFieldStyle.Default,
        val textStyle: TextStyle? = null,
    ) : InputStyle

    data class Form(val type: TrailingContent = TrailingContent.Default) : InputStyle

    data class Search(val leadingIcon: Painter) : InputStyle

    companion object {
        /**
         * The default input is a Form whose trailing content is TrailingContent.Default.
         */
        val Default: InputStyle = InputStyle.Form()
    }
}
