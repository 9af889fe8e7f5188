/*
 * Renders the dropdown text field in five labelled states, stacked in one light-themed column so
 * they can be compared side by side in the IDE preview. Each state is a caption, a small spacer
 * and one field, and a medium spacer separates one state from the next. All five fields share the
 * same selected text, hint, empty option list and no-op selection callback, so only the argument
 * under test changes between them.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.pelratra.android.core.ui.styling.compose.KameleonTheme
import com.pelratra.android.core.ui.tooling.compose.preview.previewFocusInteractionSource

/**
 * Holds the preview functions; being internal with private members, it exposes nothing to other
 * modules, and the preview tooling reaches the functions through their annotations.
 */
internal object KameleonDropdownPreviews {

    @Preview(name = "Kameleon Dropdown - Types")
    @Composable
    private fun DefaultPreview() {
        // Dark theme is switched off explicitly, so this preview shows only the light variant of
        // every state.
        KameleonTheme(isDarkTheme = false) {
            Column(
                modifier = Modifier.padding(16.dp),
            ) {
                KameleonText(
                    text = "Default",
                )
                // Small spacing ties a caption to its field and Medium spacing opens the next
                // state; keep this rhythm when adding a state.
                KameleonVerticalSpacer(spacingSize = SpacingSize.Small)
                // No options and a no-op callback mean this preview covers only how the field
                // looks, not selection.
                KameleonDropdownTextField(
                    selectedText = "Option 1",
                    optionItems = listOf(),
                    onSelectItem = {},
                    hint = "Label",
                )
                KameleonVerticalSpacer(spacingSize = SpacingSize.Medium)
                KameleonText(
                    text = "Disabled",
                )
                KameleonVerticalSpacer(spacingSize = SpacingSize.Small)
                // Same arguments as the default field except enabled = false.
                KameleonDropdownTextField(
                    selectedText = "Option 1",
                    optionItems = listOf(),
                    onSelectItem = {},
                    enabled = false,
                    hint = "Label",
                )
                KameleonVerticalSpacer(spacingSize = SpacingSize.Medium)
                KameleonText(
                    text = "Focus",
                )
                KameleonVerticalSpacer(spacingSize = SpacingSize.Small)
                // The only difference from the default field is previewFocusInteractionSource()
                // passed as the interaction source.
                KameleonDropdownTextField(
                    selectedText = "Option 1",
                    optionItems = listOf(),
                    onSelectItem = {},
                    hint = "Label",
                    interactionSource = previewFocusInteractionSource(),
                )
                KameleonVerticalSpacer(spacingSize = SpacingSize.Medium)
                KameleonText(
                    text = "Complete",
                )
                KameleonVerticalSpacer(spacingSize = SpacingSize.Small)
                KameleonDropdownTextField(
                    selectedText = "Option 1",
                    optionItems = listOf(),
                    onSelectItem = {},
                    hint = "Label",
                )
                KameleonVerticalSpacer(spacingSize = SpacingSize.Medium)
                KameleonText(
                    text = "Error",
                )
                KameleonVerticalSpacer(spacingSize = SpacingSize.Small)
                // This is the only field that sets isError, and the only one that gives a
                // subtitle.
                KameleonDropdownTextField(
                    selectedText = "Option 1",
                    optionItems = listOf(),
                    onSelectItem = {},
                    isError = true,
                    subtitle = "Message here",
                    hint = "Label",
                )
            }
        }
    }
}
