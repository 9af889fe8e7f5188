package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

/**
 * How a Kameleon text field is drawn: filled (the search field) or outlined with a border.
 */
sealed interface KameleonTextFieldStyle {
    data object Filled : KameleonTextFieldStyle
    data object Outlined : KameleonTextFieldStyle

    companion object {
        val Default: KameleonTextFieldStyle = Outlined
    }
}

/**
 * How many lines a Kameleon text field shows: one, or between [MultiLine.minHeightInLines] and
 * [MultiLine.maxHeightInLines].
 */
sealed interface KameleonTextFieldLineLimits {
    data object SingleLine : KameleonTextFieldLineLimits
    data class MultiLine(val minHeightInLines: Int = 1, val maxHeightInLines: Int = Int.MAX_VALUE) : KameleonTextFieldLineLimits

    companion object {
        val default: KameleonTextFieldLineLimits = SingleLine
    }
}

/**
 * One text field of the text field previews, in the state it is drawn in.
 */
data class TextFieldConfig(
    val variant: InputStyle,
    val text: String = "",
    val placeholder: String? = "Placeholder",
    val label: String? = "Label",
    val enabled: Boolean = true,
    val errorText: String? = null,
    val isError: Boolean = false,
    val isCompleted: Boolean = false,
    val focused: Boolean = false,
)
