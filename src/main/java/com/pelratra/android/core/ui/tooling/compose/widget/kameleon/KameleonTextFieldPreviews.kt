/*
 * Renders one Compose preview that fills a PreviewGrid with header labels and KameleonTextField
 * samples, so the field can be checked in each state side by side. Items are added in the order
 * written. Each state label is followed by a TextOnly sample and then a Search sample, in the same
 * order as the "Text Only" and "Icon Right" headers. Every Search sample reads its value from the
 * same Tokens.SearchStateHolder.search. A second block after the error samples adds labels for
 * Search-only "1-field" cases.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import tokens.Tokens

/**
 * This string is the name shown for this preview in the IDE's preview pane.
 */
@Preview("16. KameleonTextField - Layout")
@Composable
fun KameleonTextFieldLayoutPreview() {
    PreviewGrid {
        item { PreviewHeaderText("") }
        item { PreviewHeaderText("Text Only") }
        item { PreviewHeaderText("Icon Right") }
        item { PreviewHeaderText("Default") }
        item {
            PreviewTextField(
                TextFieldConfig(
                    text = "Lorem ipsum",
                    inputStyle = InputStyle.TextOnly()
                )
            )
        }
        // No text is passed here, so this Search sample keeps whatever text TextFieldConfig
        // defaults to, unlike the TextOnly sample before it.
        item {
            PreviewTextField(
                TextFieldConfig(
                    inputStyle = InputStyle.Search(value = Tokens.SearchStateHolder.search)
                )
            )
        }
        item { PreviewHeaderText("Disabled") }
        item {
            PreviewTextField(
                TextFieldConfig(
                    text = "Lorem ipsum",
                    isEnabled = false,
                    inputStyle = InputStyle.TextOnly()
                )
            )
        }
        // The arguments are named, so placing isEnabled after inputStyle still disables this
        // Search sample.
        item {
            PreviewTextField(
                TextFieldConfig(
                    text = "Lorem ipsum",
                    inputStyle = InputStyle.Search(value = Tokens.SearchStateHolder.search),
                    isEnabled = false
                )
            )
        }
        item { PreviewHeaderText("Focus") }
        item {
            PreviewTextField(
                TextFieldConfig(
                    text = "Lorem ipsum",
                    isFocused = true,
                    inputStyle = InputStyle.TextOnly()
                )
            )
        }
        item {
            PreviewTextField(
                TextFieldConfig(
                    text = "Lorem ipsum",
                    isFocused = true,
                    inputStyle = InputStyle.Search(value = Tokens.SearchStateHolder.search)
                )
            )
        }
        item { PreviewHeaderText("Complete") }
        item {
            PreviewTextField(
                TextFieldConfig(
                    text = "Lorem ipsum",
                    isComplete = true,
                    inputStyle = InputStyle.TextOnly()
                )
            )
        }
        item {
            PreviewTextField(
                TextFieldConfig(
                    text = "Lorem ipsum",
                    isComplete = true,
                    inputStyle = InputStyle.Search(value = Tokens.SearchStateHolder.search)
                )
            )
        }
        item { PreviewHeaderText("Error") }
        item {
            PreviewTextField(
                TextFieldConfig(
                    text = "Lorem ipsum",
                    isError = true,
                    inputStyle = InputStyle.TextOnly()
                )
            )
        }
        // This errored Search sample leaves text unset, while the next one fills it with long
        // input.
        item {
            PreviewTextField(
                TextFieldConfig(
                    isError = true,
                    inputStyle = InputStyle.Search(value = Tokens.SearchStateHolder.search)
                )
            )
        }
        // Repeating the 12-character "Lorem Ipsum " ten times gives 120 characters ending in a
        // space, to show the errored Search field with long input.
        item {
            PreviewTextField(
                TextFieldConfig(
                    text = "Lorem Ipsum ".repeat(10),
                    isError = true,
                    inputStyle = InputStyle.Search(value = Tokens.SearchStateHolder.search)
                )
            )
        }
        // From here on, each "1-field" label is followed by exactly one Search sample, not the
        // TextOnly-then-Search pair used above.
        item { PreviewHeaderText("") }
        item { PreviewHeaderText("Default") }
        item { PreviewHeaderText("1-field Default") }
        item {
            PreviewTextField(
                TextFieldConfig(
                    inputStyle = InputStyle.Search(value = Tokens.SearchStateHolder.search)
                )
            )
        }
        item { PreviewHeaderText("1-field Complete") }
        item {
            PreviewTextField(
                TextFieldConfig(
                    isComplete = true,
                    inputStyle = InputStyle.Search(value = Tokens.SearchStateHolder.search)
                )
            )
        }
        item { PreviewHeaderText("1-field Error") }
        // Unlike the two samples above it in this block, this one sets text together with the
        // error flag.
        item {
            PreviewTextField(
                TextFieldConfig(
                    text = "Some text here",
                    isError = true,
                    inputStyle = InputStyle.Search(value = Tokens.SearchStateHolder.search)
                )
            )
        }
    }
}
