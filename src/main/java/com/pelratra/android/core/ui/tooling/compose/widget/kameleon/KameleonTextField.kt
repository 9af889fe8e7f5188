/*
 * Renders a themed text input. Two public entry points wrap either a TextFieldValue or a plain
 * String, together with its change callback, into an InputValue and pass it with the InputStyle
 * variant to one internal composable. That composable turns the variant into a draw style, border,
 * colors, line limits, read-only flag and leading and trailing icons through small lookup helpers.
 * It then lays out an optional label, a Material 3 TextField and an optional error row in a
 * column. The border and placeholder colors read focus from the same interaction source given to
 * the TextField. Preview composables at the end lay out grids of variants and states.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.pelratra.android.core.ui.styling.compose.KameleonTheme
import com.pelratra.android.core.ui.tooling.compose.preview.KameleonThemePreview
import com.pelratra.android.core.ui.tooling.compose.preview.PreviewTheme
import com.pelratra.android.core.ui.tooling.compose.preview.previewFocusInteractionSource
import com.pelratra.android.core.ui.tooling.compose.rememberInteractionSource
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.InputValue.StringValue
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.InputValue.TextValue
import icons.AppIcons.SearchCompose

/**
 * Entry point for callers that hold a TextFieldValue, so selection and composition ranges are kept
 * across edits. The error flag defaults to true only when errorText contains a non-blank
 * character, and passing error explicitly overrides that. This overload has no readOnly parameter,
 * so only an InputStyle.Custom whose readOnly is set can make it read-only.
 */
@Composable
fun KameleonTextField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    variant: InputStyle = InputStyle.Default,
    enabled: Boolean = true,
    errorText: String? = null,
    error: Boolean = !errorText.isNullOrBlank(),
    completed: Boolean = false,
    placeholder: String? = null,
    label: String? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    interactionSource: MutableInteractionSource = rememberInteractionSource(),
) {
    KameleonTextFieldInternal(
        textFieldInput = InputValue.TextValue(value, onValueChange),
        style = variant,
        modifier = modifier,
        enabled = enabled,
        errorText = errorText,
        error = error,
        completed = completed,
        placeholder = placeholder,
        label = label,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        interactionSource = interactionSource
    )
}

/**
 * Same as the TextFieldValue overload, but for a plain String, so the callback receives only the
 * new text. It also accepts readOnly, which is combined by OR with the style's own flag further
 * down.
 */
@Composable
fun KameleonTextField(
    staticValue: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    variant: InputStyle = InputStyle.Default,
    enabled: Boolean = true,
    errorText: String? = null,
    error: Boolean = !errorText.isNullOrBlank(),
    completed: Boolean = false,
    placeholder: String? = null,
    label: String? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    readOnly: Boolean = false,
    interactionSource: MutableInteractionSource = rememberInteractionSource(),
) {
    KameleonTextFieldInternal(
        textFieldInput = InputValue.StringValue(staticValue, onValueChange),
        style = variant,
        modifier = modifier,
        enabled = enabled,
        errorText = errorText,
        error = error,
        completed = completed,
        placeholder = placeholder,
        label = label,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        interactionSource = interactionSource,
        readOnly = readOnly,
    )
}


/**
 * Check mark shown for the completed state. It is sized like the other trailing icons and tinted
 * with the positive foreground color rather than the computed icon tint.
 */
@Composable
private fun KameleonCompleteIcon() {
    KameleonIcon(
        painter = SearchCompose.checkAlt2,
        modifier = Modifier.size(TextFieldDefaults.trailingIconSize),
        tint = KameleonTheme.colorScheme.foregroundPositiveDefault
    )
}

/**
 * Shows the style's trailing icon and then the check mark. A VerySmall gap separates the two icons
 * and a Small gap follows the check mark.
 */
@Composable
private fun KameleonCompleteIconRow(painter: Painter, tint: Color) {
    Row {
        KameleonTrailingIcon(painter, tint)
        KameleonSpacer(SpacingSize.VerySmall)
        KameleonCompleteIcon()
        KameleonSpacer(SpacingSize.Small)
    }
}

/**
 * Single trailing icon at the shared trailing size, drawn with the tint computed from style and
 * error.
 */
@Composable
private fun KameleonTrailingIcon(painter: Painter, tint: Color) {
    KameleonIcon(
        painter = painter,
        modifier = Modifier.size(TextFieldDefaults.trailingIconSize),
        tint = tint
    )
}

/**
 * Shared body of both public overloads. It resolves the variant into look and behaviour, then
 * composes the label, the field and the error text from top to bottom. The caller's modifier is
 * applied to the TextField itself, not to the surrounding Column, so caller sizing or padding does
 * not affect the label or the error row.
 */
@Composable
private fun KameleonTextFieldInternal(
    modifier: Modifier = Modifier,
    textFieldInput: InputValue,
    style: InputStyle = InputStyle.Default,
    enabled: Boolean = true,
    errorText: String? = null,
    error: Boolean = !errorText.isNullOrBlank(),
    completed: Boolean = false,
    placeholder: String? = null,
    label: String? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    interactionSource: MutableInteractionSource = rememberInteractionSource(),
    readOnly: Boolean = false,
) {
    // Search maps to Filled, Form to Outlined and Custom to its own style. The result drives both
    // the border below and the icon tint.
    val textFieldStyle by rememberUpdatedState(getStyle(style))
    val placeholderTextColor by placeholderColor(enabled, error, completed, interactionSource)
    val iconColor by iconTintColor(textFieldStyle, error)

    // Only the outlined style draws its own border
    val borderModifier = if (textFieldStyle == KameleonTextFieldStyle.Outlined) {
        // borderColor is only composed for the Outlined style. Switching a field between outlined
        // and filled therefore adds or removes this call, which Compose allows inside a
        // conditional.
        val borderColor by borderColor(enabled, error, interactionSource)
        Modifier.border(
            TextFieldDefaults.defaultBorderStroke(borderColor),
            TextFieldDefaults.shape
        )
    } else {
        Modifier
    }

    // Custom always gets the outline color set, even when its style is Filled. Because this when
    // is an expression without an else branch, every new InputStyle subtype must be added here.
    val textColors = when (style) {
        is InputStyle.Custom -> {
            TextFieldDefaults.outlineTextColors()
        }
        is InputStyle.Search -> {
            TextFieldDefaults.filledTextColors()
        }
        is InputStyle.Form -> {
            TextFieldDefaults.outlineTextColors()
        }
    }

    // Applied to the whole Column, so the label and the error row are dimmed along with the field
    // when it is disabled.
    val alpha = if (enabled) 1f else TextFieldDefaults.disabledOpacity

    Column(
        modifier = Modifier.alpha(alpha),
    ) {
        // Any non-null label is rendered, including an empty one, together with its Tiny spacer.
        if (label != null) {
            KameleonText(
                text = label,
                color = KameleonTheme.contentColor,
                style = TextFieldDefaults.defaultTextStyle
            )
            KameleonSpacer(SpacingSize.Tiny)
        }

        val lineLimits = getLineLimits(style)
        // The caller's modifier comes first, then a minimum height and a maximum width, and the
        // border last. The border is therefore drawn on the already constrained size.
        val textFieldModifier = modifier
            .heightIn(min = TextFieldDefaults.minHeight)
            .widthIn(max = TextFieldDefaults.maxWidth)
            .then(borderModifier)
        // The field is read-only if the caller asks for it or a Custom style sets it. Non-Custom
        // styles never force it.
        val readOnly = readOnly || getReadOnly(style)
        val singleLine = lineLimits is KameleonTextFieldLineLimits.SingleLine
        // Example: MultiLine with minHeightInLines 3 and maxHeightInLines 5 gives singleLine
        // false, minLines 3 and maxLines 5. SingleLine gives true, 1 and 1.
        val minLines = when (lineLimits) {
            is KameleonTextFieldLineLimits.SingleLine -> 1
            is KameleonTextFieldLineLimits.MultiLine -> lineLimits.minHeightInLines
        }
        val maxLines = when (lineLimits) {
            is KameleonTextFieldLineLimits.SingleLine -> 1
            is KameleonTextFieldLineLimits.MultiLine -> lineLimits.maxHeightInLines
        }

        // Passed as null when no placeholder text is given, so the TextField shows none. Otherwise
        // the text color comes from placeholderColor and follows focus, error and completion.
        val placeholderContent: (@Composable () -> Unit)? = if (placeholder != null) {
            {
                KameleonText(
                    text = placeholder,
                    color = placeholderTextColor
                )
            }
        } else {
            null
        }

        val trailingIconContent = trailingIcon(style, completed, iconColor)

        // Only Custom can supply a text style. A Custom with a null style, and every other
        // variant, falls back to the default text style.
        val textStyle = getTextStyle(style) ?: TextFieldDefaults.defaultTextStyle

        val leadingIconPainter = getLeadingIcon(style)
        // A leading icon exists only for Search or Custom styles that provide a painter. It uses
        // the same tint as the trailing icon.
        val leadingIconContent: (@Composable () -> Unit)? = if (leadingIconPainter != null) {
            {
                KameleonIcon(
                    painter = leadingIconPainter,
                    modifier = Modifier.size(TextFieldDefaults.leadingIcon.dp),
                    tint = iconColor
                )
            }
        } else {
            null
        }

        // The two branches are identical apart from the value type. Material 3 TextField has
        // separate overloads for String and TextFieldValue, so each InputValue case must call its
        // own overload. Any argument changed in one branch must be changed in the other as well.
        when (textFieldInput) {
            is TextValue -> TextField(
                value = textFieldInput.value,
                onValueChange = textFieldInput.onValueChange,
                modifier = textFieldModifier,
                enabled = enabled,
                readOnly = readOnly,
                textStyle = textStyle,
                placeholder = placeholderContent,
                leadingIcon = leadingIconContent,
                trailingIcon = trailingIconContent,
                isError = error,
                keyboardOptions = keyboardOptions,
                keyboardActions = keyboardActions,
                singleLine = singleLine,
                maxLines = maxLines,
                minLines = minLines,
                interactionSource = interactionSource,
                shape = TextFieldDefaults.shape,
                colors = textColors,
            )

            is StringValue -> TextField(
                value = textFieldInput.value,
                onValueChange = textFieldInput.onValueChange,
                modifier = textFieldModifier,
                enabled = enabled,
                readOnly = readOnly,
                textStyle = textStyle,
                placeholder = placeholderContent,
                leadingIcon = leadingIconContent,
                trailingIcon = trailingIconContent,
                isError = error,
                keyboardOptions = keyboardOptions,
                keyboardActions = keyboardActions,
                singleLine = singleLine,
                maxLines = maxLines,
                minLines = minLines,
                interactionSource = interactionSource,
                shape = TextFieldDefaults.shape,
                colors = textColors,
            )
        }

        // The error row appears for any non-empty errorText, whatever the error flag says. It uses
        // the warning icon and the error color regardless of the variant.
        if (!errorText.isNullOrEmpty()) {
            KameleonSpacer(SpacingSize.Tiny)
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                KameleonIcon(
                    painter = SearchCompose.warningAlt,
                    modifier = Modifier.size(KameleonTheme.iconSizes.extraSmall),
                    tint = TextFieldDefaults.errorNegativeColor
                )
                KameleonSpacer(SpacingSize.Tiny)
                KameleonText(text = errorText, color = TextFieldDefaults.errorNegativeColor, style = TextFieldDefaults.errorTextStyle)
            }
        }
    }
}

/**
 * Wraps the layout preview in the given preview theme, so the same grid can be rendered once per
 * theme.
 */
@Composable
private fun KameleonTextFieldPreview(theme: PreviewTheme) {
    KameleonThemePreview(theme) {
        KameleonTextFieldLayoutPreview()
    }
}

/**
 * Builds two grids of sample fields. In the three-column Form grid, the first cell of each row is
 * a state label and the next two cells are the text-only and trailing-icon variants. Each state
 * list must therefore keep exactly two entries for the rows to line up. The two-column Search grid
 * pairs enabled and disabled fields row by row.
 */
@Composable
internal fun KameleonTextFieldLayoutPreview() {
    val textFields = listOf(
        TextFieldConfig(variant = InputStyle.Form(TrailingContent.TextOnly)),
        TextFieldConfig(variant = InputStyle.Form(TrailingContent.IconRight(SearchCompose.show))),
    )
    // Each state list copies the two base configs with one state changed. The error list sets both
    // errorText and isError, so the flag and the message row appear together.
    val textFieldDefaults = textFields.toList()
    val textFieldDisabled = textFields.map { it.copy(enabled = false) }
    val textFieldError = textFields.map { it.copy(errorText = "Message here", isError = true) }
    val textFieldFocus = textFields.map { it.copy(focused = true) }
    val textFieldComplete = textFields.map { it.copy(isCompleted = true) }

    Column {
        KameleonText(text = "Form", style = KameleonTheme.typography.headerLarge)
        LazyVerticalGrid(
            columns = GridCells.Fixed(3),
            verticalArrangement = Arrangement.spacedBy(KameleonTheme.gap.medium),
        ) {
            // Empty cell above the column of row labels.
            item { }
            item { PreviewHeaderText(text = "Text only") }
            item { PreviewHeaderText(text = "Trailing icon") }
            item { PreviewHeaderText(text = "Default", contentAlignment = Alignment.CenterStart) }
            items(textFieldDefaults) { PreviewTextField(it) }
            item { PreviewHeaderText(text = "Disabled", contentAlignment = Alignment.CenterStart) }
            items(textFieldDisabled) { PreviewTextField(it) }
            item { PreviewHeaderText(text = "Focus", contentAlignment = Alignment.CenterStart) }
            items(textFieldFocus) { PreviewTextField(it) }
            item { PreviewHeaderText(text = "Complete", contentAlignment = Alignment.CenterStart) }
            items(textFieldComplete) { PreviewTextField(it) }
            item { PreviewHeaderText(text = "Error", contentAlignment = Alignment.CenterStart) }
            items(textFieldError) { PreviewTextField(it) }
        }

        KameleonSpacer(SpacingSize.Medium)

        KameleonText(text = "Search", style = KameleonTheme.typography.headerLarge)
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier
                .align(Alignment.Start)
                .sizeIn(maxWidth = 600.dp),
            verticalArrangement = Arrangement.spacedBy(KameleonTheme.gap.medium),
        ) {
            item { PreviewHeaderText(text = "Enabled") }
            item { PreviewHeaderText(text = "Disabled") }
            // Each row shows the same state enabled on the left and disabled on the right: plain,
            // then focused, then completed.
            item { PreviewTextField(TextFieldConfig(variant = InputStyle.Default)) }
            item { PreviewTextField(TextFieldConfig(variant = InputStyle.Default, enabled = false)) }
            item { PreviewTextField(TextFieldConfig(variant = InputStyle.Default, focused = true)) }
            item { PreviewTextField(TextFieldConfig(variant = InputStyle.Default, enabled = false, focused = true)) }
            item { PreviewTextField(TextFieldConfig(variant = InputStyle.Default, isCompleted = true)) }
            item { PreviewTextField(TextFieldConfig(variant = InputStyle.Default, enabled = false, isCompleted = true)) }
        }
    }
}

@Composable
internal fun PreviewHeaderText(text: String, contentAlignment: Alignment = Alignment.Center) {
    Box(contentAlignment = contentAlignment) {
        KameleonText(
            text,
            Modifier.padding(vertical = KameleonTheme.gap.medium),
            KameleonTheme.colorScheme.elevationAppContent,
            textAlign = TextAlign.Center,
            style = KameleonTheme.typography.bodyLargeEmphasis
        )
    }
}


/**
 * The interaction source is remembered without a key, so a config whose focused flag changes after
 * the first composition keeps its first source. onValueChange ignores input, so config.text always
 * stays the displayed value.
 */
@Composable
internal fun PreviewTextField(config: TextFieldConfig) {
    val interactionSource = remember {
        if (config.focused) previewFocusInteractionSource() else MutableInteractionSource()
    }
    KameleonTextField(
        staticValue = config.text,
        onValueChange = {},
        variant = config.variant,
        enabled = config.enabled,
        errorText = config.errorText,
        error = config.isError,
        completed = config.isCompleted,
        placeholder = config.placeholder,
        label = config.label,
        interactionSource = interactionSource,
    )
}

/**
 * Disabled takes priority, then error, then focus. For example, a disabled field in error gets
 * borderMid, not borderError. Focus is collected from the same interaction source the TextField
 * reports to.
 */
@Composable
private fun borderColor(
    enabled: Boolean,
    error: Boolean,
    interactionSource: InteractionSource,
): State<Color> {
    val focused by interactionSource.collectIsFocusedAsState()
    val color = if (enabled.not()) KameleonTheme.colorScheme.borderMid
    else if (error) KameleonTheme.colorScheme.borderError
    else if (focused) KameleonTheme.colorScheme.borderFocus
    else KameleonTheme.colorScheme.borderMid
    return rememberUpdatedState(color)
}

/**
 * Uses the placeholder color only when the field is enabled, free of errors, unfocused and not
 * completed. Any one of those states switches the placeholder to foregroundInputDefault; focusing
 * an empty field is one example.
 */
@Composable
private fun placeholderColor(
    enabled: Boolean,
    error: Boolean,
    completed: Boolean,
    interactionSource: InteractionSource,
): State<Color> {
    val focused by interactionSource.collectIsFocusedAsState()
    val color = if (enabled && error.not() && focused.not() && completed.not()) KameleonTheme.colorScheme.foregroundInputPlaceholder
    else KameleonTheme.colorScheme.foregroundInputDefault
    return rememberUpdatedState(color)
}

/**
 * Filled fields tint icons with the negative color on error and with the placeholder color
 * otherwise. Outlined fields use the input color whether or not there is an error. The leading and
 * trailing icons both use this tint.
 */
@Composable
private fun iconTintColor(style: KameleonTextFieldStyle, error: Boolean): State<Color> {
    val color = when (style) {
        is KameleonTextFieldStyle.Filled -> {
            if (error) {
                KameleonTheme.colorScheme.foregroundNegativeDefault
            } else {
                KameleonTheme.colorScheme.foregroundInputPlaceholder
            }
        }

        is KameleonTextFieldStyle.Outlined -> {
            KameleonTheme.colorScheme.foregroundInputDefault
        }
    }
    return rememberUpdatedState(color)
}

/**
 * Form with IconRight and a non-null painter gets a lambda that adds the check mark after the icon
 * when completed. Any other Form trailing content, a null painter, and Search all get null. Custom
 * returns its own lambda unchanged, so completed and tint have no effect on it.
 */
@Composable
private fun trailingIcon(
    style: InputStyle,
    completed: Boolean,
    tint: Color,
): (@Composable () -> Unit)? {
    return when (style) {
        is InputStyle.Form -> {
            when (val type = style.type) {
                is TrailingContent.IconRight -> {
                    val painter = type.trailingIcon
                    if (painter != null) {
                        @Composable {
                            if (completed) KameleonCompleteIconRow(painter, tint)
                            else KameleonTrailingIcon(painter, tint)
                        }
                    } else {
                        null
                    }
                }

                else -> {
                    null
                }
            }
        }

        is InputStyle.Custom -> {
            style.trailingIcon
        }

        else -> {
            null
        }
    }
}

/**
 * Form never has a leading icon. Search and Custom pass their own painter through, which may be
 * null.
 */
private fun getLeadingIcon(
    style: InputStyle,
): Painter? {
    return when (style) {
        is InputStyle.Search -> style.leadingIcon
        is InputStyle.Custom -> style.leadingIcon
        is InputStyle.Form -> null
    }
}

/**
 * Plain, non-composable mapping. The internal composable keeps its result through
 * rememberUpdatedState.
 */
private fun getStyle(
    style: InputStyle,
): KameleonTextFieldStyle {
    return when (style) {
        is InputStyle.Search -> KameleonTextFieldStyle.Filled
        is InputStyle.Form -> KameleonTextFieldStyle.Outlined
        is InputStyle.Custom -> style.style
    }
}

/**
 * A null result means the caller falls back to the default text style.
 */
private fun getTextStyle(
    style: InputStyle,
): TextStyle? {
    return when (style) {
        is InputStyle.Custom -> style.textStyle
        else -> null
    }
}

/**
 * Only Custom can make a field multi-line. Every other variant is forced to a single line.
 */
private fun getLineLimits(
    style: InputStyle,
): KameleonTextFieldLineLimits {
    return when (style) {
        is InputStyle.Custom -> style.lineLimits
        else -> KameleonTextFieldLineLimits.SingleLine
    }
}

/**
 * Combined by OR with the caller's readOnly, so this can only add read-only behaviour, never
 * remove it.
 */
private fun getReadOnly(
    style: InputStyle,
): Boolean {
    return when (style) {
        is InputStyle.Custom -> style.readOnly
        else -> false
    }
}
