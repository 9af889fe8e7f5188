package com.pelratra.android.admin.catalog.ui.message

import com.pelratra.android.core.ui.tooling.compose.message.UiMessage
import uiactions.LoginAction

/** The catalog's commands to its screen. */
sealed interface CatalogMessageCommand : LoginAction {
    /** Shows [message] in a snackbar. */
    data class ShowMessage(val message: UiMessage) : CatalogMessageCommand
}
