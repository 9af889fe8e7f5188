/*
 * Supplies composable pieces for a catalog of text field styles: section headers, sample form and
 * search fields, and a whole-screen preview built from fixed state. The header and field samples
 * are LazyItemScope extensions, so they can only be called inside a lazy list item. The samples
 * differ only in the arguments they pass, such as title, trailing content, error text, enabled,
 * and the forced completed or errored flags.
 */
package com.pelratra.android.admin.catalog.ui.textfield

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.Composable
import com.pelratra.android.core.ui.styling.compose.KameleonTheme
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonText
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.TrailingContent
import icons.AppIcons

object TextFieldPreviews {

    @Composable
    internal fun LazyItemScope.functionalExamplesPreview() =
        KameleonText(text = "Functional examples", style = KameleonTheme.typography.headerMedium)

    @Composable
    internal fun LazyItemScope.fromStylesPreview() =
        KameleonText(text = "From styles", style = KameleonTheme.typography.headerMedium)

    @Composable
    internal fun LazyItemScope.textOnlyFormFieldPreview() =
        KameleonFormTextField(
            title = "TextOnly",
            trailingContent = TrailingContent.TextOnly,
        )

    /**
     * Only this form sample passes errorText.
     */
    @Composable
    internal fun LazyItemScope.errorFormFieldPreview() =
        KameleonFormTextField(
            errorText = "Message here",
            title = "Error",
            trailingContent = TrailingContent.TextOnly,
        )

    @Composable
    internal fun LazyItemScope.disabledFormFieldPreview() =
        KameleonFormTextField(
            message = "Some message here",
            enabled = false,
            title = "Disabled",
            trailingContent = TrailingContent.TextOnly,
        )

    /**
     * forceCompleted puts the field in its completed state without any typing.
     */
    @Composable
    internal fun LazyItemScope.completeFormFieldPreview() =
        KameleonFormTextField(
            title = "Complete",
            trailingContent = TrailingContent.IconRight(AppIcons.Visibility.show),
            forceCompleted = true,
        )

    @Composable
    internal fun LazyItemScope.searchStylesPreview() =
        KameleonText(text = "Search styles", style = KameleonTheme.typography.headerMedium)

    @Composable
    internal fun LazyItemScope.defaultSearchFieldPreview() =
        KameleonSearchTextField(title = "Default")

    @Composable
    internal fun LazyItemScope.completeSearchFieldPreview() =
        KameleonSearchTextField(title = "Complete", forceCompleted = true)

    @Composable
    internal fun LazyItemScope.errorSearchFieldPreview() =
        KameleonSearchTextField(title = "Error", forceErrored = true)

    /**
     * Unlike the other members, this one is not a LazyItemScope extension, so it can be called
     * outside a lazy list. It gives TextFieldScreen a fixed uiState, a fresh TextFieldState, a
     * hidden dialog and empty callbacks, so interacting with it changes nothing.
     */
    @Composable
    internal fun textFieldScreenPreview() = TextFieldScreen(
        uiState = TextFieldUiState("John", null),
        textFieldState = TextFieldState(),
        isBottomSheetDialogShowed = false,
        onTextField1Changed = {},
        onShowBottomSheetDialogClick = {},
    )
}
