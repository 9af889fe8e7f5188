/*
 * Holds the data TextFieldScreen reads for its username field and dropdown; defaults give empty,
 * error-free, unselected state.
 */
package com.pelratra.android.admin.catalog.ui.textfield

import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.DropDownItem
import uistate.UiState

data class TextFieldUiState(
    val userName: String = "",
    val userNameErrorText: String? = null,
    val selectedDropDownText: String? = null,
    val dropdownItems: List<DropDownItem> = emptyList(),
) : UiState
