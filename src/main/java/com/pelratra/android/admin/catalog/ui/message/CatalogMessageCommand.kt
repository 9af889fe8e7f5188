package com.pelratra.android.admin.catalog.ui.message

import com.pelratra.android.core.ui.tooling.compose.message.UiMessage

/** The catalog's commands to its screen. */
sealed interface CatalogMessageCommand {
    /** Shows [message] in a snackbar. */
    data class ShowMessage(val message: UiMessage) : CatalogMessageCommand
}
