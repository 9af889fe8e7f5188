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
import resources.R

/**
 * Edits are discarded because onValueChange does nothing, so the field always shows the value
 * passed in. It is meant for showing static states.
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
        value = value,
        onValueChange = {},
        inputStyle = InputStyle.Form(type),
        labelText = label,
        isEnabled = enabled,
        errorText = errorText,
        readOnly = readOnly,
        placeholderText = "Type your text here"
    )
}

/**
 * The enabled argument is not passed as isEnabled. Its use is noted below.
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
        value = value,
        onValueChange = {},
        inputStyle = InputStyle.Search(iconText = Diamond.search),
        labelText = label,
        hasError = enabled,
        readOnly = readOnly,
        placeholderText = "Type your text here"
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
    // fillMaxWidth comes before padding, so the column spans the full width and its content is
    // inset by the medium gap.
    LazyColumn(
        modifier =
            modifier
                .fillMaxWidth()
                .padding(KameleonTheme.gap.medium),
        verticalArrangement = Arrangement.Top,
    ) {
        //region Text fields
        item {
            // A fixed sample that shows a disabled field with an error at the same time. Its value
            // never changes.
            KameleonTextField(
                value = "sample.user",
                onValueChange = {},
                inputStyle = InputStyle.Form(
                    type = TrailingContent.IconRight(iconText = Diamond.add)
                ),
                labelText = stringResource(R.string.COMPOSE_TEXT_FIELD_LABEL),
                isEnabled = false,
                placeholderText = "Placeholder text.",
                hasError = true,
                errorText = "You were focused to the next field because another field override the valued"
            )
        }
        gutterSpacer()
        item {
            // This is the only field wired to state. The caller has to write the new text back
            // into state.userName, or typed input won't show.
            KameleonTextField(
                value = state.userName,
                onValueChange = onChangeUserName,
                inputStyle = InputStyle.Form(type = TrailingContent.TextOnly),
                errorText = state.userNameErrorText,
                placeholderText = "Type your username here",
                labelText = "Username"
            )
        }
        gutterSpacer()
        item {
            // The text comes from passwordFieldState, and edits here are dropped. errorText and
            // hasError both come from isPasswordInvalid, so the message and the error styling
            // always appear together.
            KameleonTextField(
                value = passwordFieldState.text.toString(),
                onValueChange = {},
                inputStyle = InputStyle.Form(
                    type = TrailingContent.IconRight(iconText = Diamond.show)
                ),
                errorText = if (isPasswordInvalid) "Password is invalid" else null,
                hasError = isPasswordInvalid,
                placeholderText = "Add here the user name",
                labelText = "Password"
            )
        }
        //endregion
        gutterSpacer(size = SpacingSize.Large)

        //region Form text fields
        item {
            // This section covers combinations of empty or filled, readOnly, and enabled. Since
            // enabled defaults to true, setting it to true renders the same as leaving it out.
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
            KameleonFormTextField(
                value = "sample.user",
                label = "Username",
                type = TrailingContent.TextOnly,
                readOnly = true,
            )
        }
        gutterSpacer()
        item {
            KameleonFormTextField(
                value = "sample.user",
                label = "Username",
                type = TrailingContent.TextOnly,
                enabled = true,
            )
        }
        gutterSpacer()
        item {
            KameleonFormTextField(
                value = "sample.user",
                label = "Username",
                type = TrailingContent.TextOnly,
                enabled = true,
                readOnly = true,
            )
        }
        //endregion
        gutterSpacer(size = SpacingSize.Large)

        //region Search text fields
        item {
            // Leaving value unset shows the placeholder in the empty state.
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
            // A null selection becomes an empty string, so the field is blank until an item is
            // picked.
            KameleonDropdownTextField(
                value = state.selectedDropDownText.orEmpty(),
                dropdownItems = state.dropdownItems,
                onOptionSelected = onSelectItem,
                labelText = stringResource(R.string.COMPOSE_TEXT_FIELD_LABEL),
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
/**
 * With the default state, empty password text and isPasswordInvalid false, the preview shows no
 * errors and an empty dropdown list.
 */
fun TextFieldScreenPreview() {
    KameleonTheme {
        TextFieldScreen(
            state = TextFieldUiState(),
            passwordFieldState = rememberTextFieldState(),
            isPasswordInvalid = false,
            onChangeUserName = {},
            onSelectItem = {}
        )
    }
}
