package com.pelratra.android.core.ui.tooling.compose

import actions.FragmentActionHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.flow.Flow

/** Runs each action of this stream with [activity] while the caller is composed. */
@Composable
fun Flow<FragmentActionHandler>.LaunchedActionWith(activity: FragmentActivity) {
    LaunchedEffect(this, activity) { collect { it.execute(activity, null) } }
}

/** Runs each action of this stream with [fragment] and its activity while the caller is composed. */
@Composable
fun Flow<FragmentActionHandler>.LaunchedActionWith(fragment: Fragment) {
    LaunchedEffect(this, fragment) { collect { it.execute(fragment.requireActivity(), fragment) } }
}

/** Hands each command of this stream to [onCommand] while the caller is composed. */
@Composable
fun <T> Flow<T>.LaunchedCommandWith(onCommand: (T) -> Unit) {
    LaunchedEffect(this) { collect { onCommand(it) } }
}
