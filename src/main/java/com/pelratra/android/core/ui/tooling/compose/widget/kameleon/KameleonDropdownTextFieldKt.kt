/*
 * Shows a read-only text field that anchors a Material 3 exposed dropdown menu listing the option
 * labels. A local expanded flag opens and closes the menu: anchor clicks toggle it, while
 * dismissal or a selection closes it, and the trailing chevron turns 180 degrees while the menu is
 * open. Picking an option writes its label into the field, closes the menu, and then hands the
 * whole item to onSelectItem. The displayed text is reset from selectedText only when that
 * parameter changes, so a local pick stays shown until the caller passes a different value.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.text.input.TextFieldValue
import com.pelratra.android.core.ui.tooling.compose.preview.KameleonPreviews
import com.pelratra.android.core.ui.tooling.compose.preview.KameleonThemePreview
import com.pelratra.android.core.ui.tooling.compose.preview.PreviewTheme
import icons.kameleon.KameleonIcons

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun KameleonDropdownTextField(
    modifier: Modifier = Modifier,
    selectedText: String? = null,
    optionItems: List<DropDownItem>,
    onSelectItem: (DropDownItem) -> Unit,
    enabled: Boolean = true,
    hint: String? = null,
    hasHint: Boolean = !hint.isNullOrBlank(),
    isError: Boolean = false,
    placeholder: String? = null,
    subtitle: String? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    // Starts closed and has no key, so the open state survives recompositions.
    var expanded by remember { mutableStateOf(false) }
    // Remembered with selectedText as key, so the field is reseeded whenever the parameter
    // changes.
    var selectedOptionText by remember(selectedText) { mutableStateOf(TextFieldValue(text = selectedText.orEmpty())) }

    // The requested value is ignored and the current state is flipped instead, so each anchor
    // click alternates open and closed.
    ExposedDropdownMenuBox(
        modifier = modifier,
        expanded = expanded,
        onExpandedChange = { expanded = !expanded },
    ) {
        // Being read-only, the field cannot be typed into together with the no-op onValueChange
        // below, so menu clicks are the only way to change the text.
        val inputWrapperStyle = InputStyle.Custom(
            trailingIcon = {
                KameleonIcon(
                    painter = KameleonIcons.chevronDown,
                    modifier = Modifier
                        .size(TextFieldDefaults.trailingIconSize)
                        .rotate(
                            if (expanded) 180f else 0f,
                        ),
                )
            },
            readOnly = true,
        )

        // A label appears only when hasHint is true, which by default means hint is not blank, so
        // a hint of spaces shows no label unless hasHint is passed explicitly; subtitle appears
        // only as error text while isError is true.
        KameleonTextField(
            value = selectedOptionText,
            onValueChange = { },
            modifier = Modifier.menuAnchor(),
            enabled = enabled,
            label = hint.takeIf { hasHint },
            error = isError,
            errorText = subtitle.takeIf { isError },
            placeholder = placeholder,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            interactionSource = interactionSource,
            variant = inputWrapperStyle,
        )

        ExposedDropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
        ) {
            // An empty optionItems list opens a menu with no entries, and the field text is
            // replaced before the callback runs.
            optionItems.forEach { option ->
                DropdownMenuItem(
                    text = { KameleonText(text = option.label) },
                    onClick = {
                        selectedOptionText = TextFieldValue(text = option.label)
                        expanded = false
                        onSelectItem(option)
                    },
                )
            }
        }
    }
}

@KameleonPreviews
@Composable
private fun KameleonDropdownTextFieldPreview(theme: PreviewTheme) = KameleonThemePreview(
    theme,
) {
    KameleonText(text = "Hello, world!")
}
