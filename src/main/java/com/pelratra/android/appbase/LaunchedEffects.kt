/*
 * Connects a LaunchedViewModel's three streams to their handlers inside a composable. The action
 * stream is launched against the host, commands go to the onAction callback, and messages are
 * shown through a snackbar host state. The two overloads differ only in whether the host is a
 * FragmentActivity or a Fragment.
 */
package com.pelratra.android.appbase

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.pelratra.android.core.ui.tooling.compose.LaunchedActionWith
import com.pelratra.android.core.ui.tooling.compose.LaunchedCommandWith
import com.pelratra.android.core.ui.tooling.compose.message.LaunchedMessageWith
import com.pelratra.android.core.ui.tooling.compose.message.rememberSnackbarHostState
import uiactions.LoginAction

/**
 * By default a remembered snackbar state is used, and login actions arriving on the command stream
 * are ignored.
 */
@Composable
fun LaunchedFor(
    viewModel: LaunchedViewModel,
    activity: FragmentActivity,
    snackbarHostState: SnackbarHostState = rememberSnackbarHostState(),
    onAction: (LoginAction) -> Unit = { /* Do nothing */ },
) {
    viewModel.action.LaunchedActionWith(activity)
    viewModel.command.LaunchedCommandWith(onAction)
    viewModel.message.LaunchedMessageWith(snackbarHostState)
}

@Composable
fun LaunchedFor(
    viewModel: LaunchedViewModel,
    fragment: Fragment,
    snackbarHostState: SnackbarHostState = rememberSnackbarHostState(),
    onAction: (LoginAction) -> Unit = { /* Do nothing */ },
) {
    viewModel.action.LaunchedActionWith(fragment)
    viewModel.command.LaunchedCommandWith(onAction)
    viewModel.message.LaunchedMessageWith(snackbarHostState)
}
