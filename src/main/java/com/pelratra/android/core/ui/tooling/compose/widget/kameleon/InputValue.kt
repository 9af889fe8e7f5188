package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

import androidx.compose.ui.text.input.TextFieldValue

/**
 * Sealed interface to represent different types of input values.
 */
sealed interface InputValue {

    /**
     * Represents a string value that can be changed.
     *
     * @property value The string value to be displayed.
     * @property onValueChange Callback to handle value changes.
     */
    data class StringValue(val value: String, val onValueChange: (String) -> Unit,) : InputValue

    /**
     * Represents a text value that can be changed.
     *
     * @property value The text value to be displayed.
     * @property onValueChange Callback to handle value changes.
     */
    data class TextValue(val value: TextFieldValue, val onValueChange: (TextFieldValue) -> Unit,) : InputValue
}
