/*
 * Renders a scrolling catalog of text field variants, grouped into plain, form, search and
 * dropdown sections. Only the username field and the dropdown are two-way: they read from
 * TextFieldUiState and report changes through onChangeUserName and onSelectItem, so the caller
 * must feed updated state back for them to change. The password field reads passwordFieldState and
 * isPasswordInvalid. Every other field shows fixed sample values with an empty change callback.
 * The two private wrappers fix the style and placeholder so each catalog entry only varies value,
 * label and flags.
 */
package com.pelratra.android.admin.catalog.ui.textfield

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.pelratra.android.core.ui.styling.compose.KameleonTheme
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.DropDownItem
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.InputStyle
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonDropdownTextField
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonTextField
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.SpacingSize
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.TrailingContent
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.gutterSpacer
import design.icons.Diamond
import com.pelratra.android.R

/**
 * Builds a Form-style field with a fixed placeholder. The empty onValueChange discards edits, so
 * the shown text always comes from value. The defaults (empty, no error, enabled, editable) are
 * the baseline the form section varies one flag at a time.
 */
@Composable
private fun KameleonFormTextField(
    value: String = "",
    errorText: String? = null,
    label: String,
    type: TrailingContent,
    enabled: Boolean = true,
    readOnly: Boolean = false,
) {
    KameleonTextField(
        staticValue = value,
        onValueChange = {},
        variant = InputStyle.Form(type),
        label = label,
        enabled = enabled,
        errorText = errorText,
        readOnly = readOnly,
        placeholder = "Type your text here"
    )
}

/**
 * Builds a Search-style field with a leading search icon. Unlike the form wrapper, it has no
 * errorText, and its enabled parameter is not passed on as enabled.
 */
@Composable
private fun KameleonSearchTextField(
    value: String = "",
    label: String,
    enabled: Boolean = false,
    readOnly: Boolean = false,
) {
    // this flag drives the field's error state
    KameleonTextField(
        staticValue = value,
        onValueChange = {},
        variant = InputStyle.Search(leadingIcon = Diamond.search),
        label = label,
        error = enabled,
        readOnly = readOnly,
        placeholder = "Type your text here"
    )
}

@Composable
fun TextFieldScreen(
    state: TextFieldUiState,
    passwordFieldState: TextFieldState,
    isPasswordInvalid: Boolean,
    onChangeUserName: (String) -> Unit,
    onSelectItem: (DropDownItem) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The gutterSpacer calls sit between item blocks to separate fields, and the Large size marks
    // the boundary between groups.
    LazyColumn(
        modifier =
            modifier
                .fillMaxWidth()
                .padding(KameleonTheme.gap.medium),
        verticalArrangement = Arrangement.Top,
    ) {
        //region Text fields
        item {
            // Fixed sample showing a long error message on a disabled field with a trailing icon.
            KameleonTextField(
                staticValue = "sample.user",
                onValueChange = {},
                variant = InputStyle.Form(
                    type = TrailingContent.IconRight(trailingIcon = Diamond.add)
                ),
                label = stringResource(R.string.COMPOSE_TEXT_FIELD_LABEL),
                enabled = false,
                placeholder = "Placeholder text.",
                error = true,
                errorText = "You were focused to the next field because another field override the valued"
            )
        }
        gutterSpacer()
        item {
            // Text comes from state.userName, so a keystroke appears only after the caller handles
            // onChangeUserName and supplies new state. A non-null userNameErrorText shows an error
            // message.
            KameleonTextField(
                staticValue = state.userName,
                onValueChange = onChangeUserName,
                variant = InputStyle.Form(type = TrailingContent.TextOnly),
                errorText = state.userNameErrorText,
                placeholder = "Type your username here",
                label = "Username"
            )
        }
        gutterSpacer()
        item {
            // Reads the current text of passwordFieldState as a string. isPasswordInvalid drives
            // both the error flag and the message: true shows "Password is invalid", false passes
            // null.
            KameleonTextField(
                staticValue = passwordFieldState.text.toString(),
                onValueChange = {},
                variant = InputStyle.Form(
                    type = TrailingContent.IconRight(trailingIcon = Diamond.show)
                ),
                errorText = if (isPasswordInvalid) "Password is invalid" else null,
                error = isPasswordInvalid,
                placeholder = "Add here the user name",
                label = "Password"
            )
        }
        //endregion
        gutterSpacer(size = SpacingSize.Large)

        //region Form text fields
        item {
            // This section covers combinations of empty or filled, readOnly, and enabled.
            KameleonFormTextField(
                label = "Username",
                type = TrailingContent.TextOnly,
            )
        }
        gutterSpacer()
        item {
            KameleonFormTextField(
                value = "sample.user",
                label = "Username",
                type = TrailingContent.TextOnly,
            )
        }
        gutterSpacer()
        item {
            // Same filled value as the entry above with readOnly set, leaving enabled at its
            // default true.
            KameleonFormTextField(
                value = "sample.user",
                label = "Username",
                type = TrailingContent.TextOnly,
                readOnly = true,
            )
        }
        gutterSpacer()
        item {
            // Filled and disabled while still editable, to compare against the read-only entry
            // above.
            KameleonFormTextField(
                value = "sample.user",
                label = "Username",
                type = TrailingContent.TextOnly,
                enabled = false,
            )
        }
        gutterSpacer()
        // Both flags combined: disabled and read-only.
        item {
            KameleonFormTextField(
                value = "sample.user",
                label = "Username",
                type = TrailingContent.TextOnly,
                enabled = false,
                readOnly = true,
            )
        }
        //endregion
        gutterSpacer(size = SpacingSize.Large)

        //region Search text fields
        item {
            // The first three search entries pass enabled = false, which the wrapper forwards as
            // error = false. They vary empty versus filled and readOnly.
            KameleonSearchTextField(
                label = "Username",
                enabled = false,
                readOnly = false
            )
        }
        gutterSpacer()
        item {
            KameleonSearchTextField(
                value = "sample.user",
                label = "Username",
                enabled = false,
                readOnly = false
            )
        }
        gutterSpacer()
        item {
            KameleonSearchTextField(
                value = "sample.user",
                label = "Username",
                enabled = false,
                readOnly = true
            )
        }
        gutterSpacer()
        item {
            // Passing enabled = true here turns on the error appearance, and readOnly stays at its
            // default false.
            KameleonSearchTextField(
                value = "sample.user",
                label = "Username",
                enabled = true
            )
        }
        gutterSpacer()
        //endregion

        //form for Kameleon DropdownTextField
        item {
            // orEmpty turns a null selection into an empty string, so nothing shows until an item
            // is chosen. The choice goes out through onSelectItem and returns through state.
            KameleonDropdownTextField(
                selectedText = state.selectedDropDownText.orEmpty(),
                optionItems = state.dropdownItems,
                onSelectItem = onSelectItem,
                hint = stringResource(R.string.COMPOSE_TEXT_FIELD_LABEL),
            )
        }
        gutterSpacer()
    }
}

@Composable
@Preview(
    name = "TextField Screen Preview",
    showBackground = true,
    showSystemUi = true,
)
fun TextFieldScreenPreview() {
    KameleonTheme {
        // Supplies a default TextFieldUiState (empty name, no error, no selection, empty item
        // list), an empty password state and no-op callbacks, so the preview shows the static
        // layout only.
        TextFieldScreen(
            state = TextFieldUiState(),
            passwordFieldState = rememberTextFieldState(),
            isPasswordInvalid = false,
            onChangeUserName = {},
            onSelectItem = {}
        )
    }
}
