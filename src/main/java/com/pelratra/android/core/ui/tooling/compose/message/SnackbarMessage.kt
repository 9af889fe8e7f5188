/*
 * Keeps one SnackbarHostState across recompositions and maps a UiMessage's text, action label,
 * dismiss flag and duration onto Material3's suspending showSnackbar.
 */
package com.pelratra.android.core.ui.tooling.compose.message

import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun rememberSnackbarHostState(): SnackbarHostState =
    remember { SnackbarHostState() }

suspend fun SnackbarHostState.showSnackbar(message: UiMessage): SnackbarResult =
    this.showSnackbar(message.text, message.actionLabel, message.withDismissAction, message.duration)
