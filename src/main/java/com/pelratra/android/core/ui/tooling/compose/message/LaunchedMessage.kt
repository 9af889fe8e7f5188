/*
 * Shows each non-null UiMessage in a snackbar, reports its id through onMessageShown once the
 * snackbar ends, then runs the message's dismiss or action callback.
 */
package com.pelratra.android.core.ui.tooling.compose.message

import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import kotlinx.coroutines.flow.StateFlow

@Composable
fun StateFlow<UiMessage?>.LaunchedMessageWith(snackbarHostState: SnackbarHostState) = LaunchedMessageWith(collectAsState().value, snackbarHostState)

@Composable
fun LaunchedMessageWith(
    message: UiMessage? = null,
    snackbarHostState: SnackbarHostState,
    onMessageShown: ((Long) -> Unit)? = null
) {
    if (message == null) return

    // Keyed on the message, so a recomposition with an equal message keeps the running snackbar
    // instead of starting it again.
    LaunchedEffect(message) {
        val result = snackbarHostState.showSnackbar(message)
        onMessageShown?.invoke(message.id)

        when (result) {
            SnackbarResult.Dismissed -> message.onDismissed?.invoke()
            SnackbarResult.ActionPerformed -> message.onActionPerformed?.invoke()
        }
    }
}
