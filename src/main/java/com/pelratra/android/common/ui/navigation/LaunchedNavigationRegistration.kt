package com.pelratra.android.common.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.fragment.app.Fragment
import com.pelratra.android.appbase.NavigationViewModelDelegate
import com.pelratra.android.common.view.NavigationHost

/**
 * Has [navigationHost] carry out [viewModel]'s navigation commands for [fragment], once the
 * fragment's composed view shows.
 */
@Composable
fun LaunchedNavigationRegistration(fragment: Fragment, navigationHost: NavigationHost, viewModel: NavigationViewModelDelegate) {
    LaunchedEffect(fragment, viewModel) {
        navigationHost.registerNavigation(fragment, viewModel, null)
    }
}
