package com.pelratra.android.appbase

import actions.FragmentActionHandler
import com.pelratra.android.core.ui.tooling.compose.message.UiMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import uiactions.LoginAction

/**
 * The streams a Compose screen launches with [LaunchedFor]: actions run with the host, the view
 * model's own commands, and the message to show in a snackbar.
 */
interface LaunchedViewModel {
    val action: Flow<FragmentActionHandler>
    val command: Flow<LoginAction>
    val message: StateFlow<UiMessage?>
}
