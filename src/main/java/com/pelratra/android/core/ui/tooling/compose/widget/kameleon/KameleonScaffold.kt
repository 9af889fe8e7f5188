/*
 * Wraps the Material 3 Scaffold with colors and insets from KameleonScaffoldDefaults. It adds
 * nested scrolling when a top-bar scroll behavior is given, and shows a KameleonSnackbarHost only
 * when a snackbar host state is passed. The previews share KameleonScaffoldPreviewLayout, which
 * creates one pinned scroll behavior and hands that same instance to both the scaffold and
 * KameleonTopAppBar. Each preview wraps that layout in KameleonThemePreview.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FabPosition
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import com.pelratra.android.core.ui.tooling.compose.preview.KameleonPreviews
import com.pelratra.android.core.ui.tooling.compose.preview.KameleonThemePreview
import com.pelratra.android.core.ui.tooling.compose.preview.PreviewTheme
import com.pelratra.android.core.ui.tooling.compose.widget.actionmenu.ActionMenuItem
import icons.AppIcons

/**
 * contentColor falls back to whatever LocalContentColor provides at the call site. When
 * scrollBehavior is null, the caller's modifier is used unchanged.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun KameleonScaffold(
    modifier: Modifier = Modifier,
    scrollBehavior: TopAppBarScrollBehavior? = null,
    topBar: @Composable () -> Unit = {},
    snackbarHostState: SnackbarHostState? = null,
    contentWindowInsets: WindowInsets = KameleonScaffoldDefaults.contentWindowInsets,
    containerColor: Color = KameleonScaffoldDefaults.containerColor,
    contentColor: Color = LocalContentColor.current,
    floatingActionButton: @Composable () -> Unit = {},
    floatingActionButtonPosition: FabPosition = FabPosition.End,
    content: @Composable (PaddingValues) -> Unit,
) {
    // Connects the top bar's scroll behavior to the scrolling content, ahead of the caller's modifier
    val resolvedModifier =
        scrollBehavior?.let { Modifier.nestedScroll(it.nestedScrollConnection).then(modifier) } ?: modifier
    // The snackbar slot is always supplied, but it draws nothing when snackbarHostState is null;
    // every other argument is forwarded as given.
    Scaffold(
        modifier = resolvedModifier,
        topBar = topBar,
        snackbarHost = {
            snackbarHostState?.let { KameleonSnackbarHost(hostState = it) }
        },
        floatingActionButton = floatingActionButton,
        floatingActionButtonPosition = floatingActionButtonPosition,
        containerColor = containerColor,
        contentColor = contentColor,
        contentWindowInsets = contentWindowInsets,
        content = content
    )
}

/**
 * Renders the shared preview layout under the theme chosen by the caller.
 */
@Composable
private fun KameleonScaffoldPreview(theme: PreviewTheme) {
    KameleonThemePreview(theme) {
        KameleonScaffoldPreviewLayout(title = "Title")
    }
}

/**
 * No theme is passed, so KameleonThemePreview uses its own default.
 */
@Composable
private fun KameleonScaffoldTabletPreview() {
    KameleonThemePreview {
        KameleonScaffoldPreviewLayout(title = "Title")
    }
}

/**
 * Same layout with isMenuExpanded set to true, so KameleonTopAppBar receives its menu in the
 * expanded state.
 */
@KameleonPreviews
@Composable
private fun KameleonScaffoldMenuOpenPreview() {
    KameleonThemePreview {
        KameleonScaffoldPreviewLayout(title = "Title", isMenuExpanded = true)
    }
}

/**
 * Four menu items are built: one Icon entry and three Item entries, two of which carry an icon.
 * They go to KameleonTopAppBar together with the title and the expansion flag.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun KameleonScaffoldPreviewLayout(title: String, isMenuExpanded: Boolean = false) {
    // This same scroll behavior object is passed to both the scaffold and the top bar below.
    val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior()
    // Content is empty, so only the top bar and the empty snackbar host are shown.
    KameleonScaffold(
        modifier = Modifier,
        scrollBehavior = scrollBehavior,
        topBar = {
            val actions = listOf(
                ActionMenuItem.Icon("Edit", AppIcons.Actions.edit) {},
                ActionMenuItem.Item("Save", icon = AppIcons.Actions.bookmark) {},
                ActionMenuItem.Item("Save", icon = AppIcons.Actions.bookmark) {},
                ActionMenuItem.Item("Share") {}
            )
            KameleonTopAppBar(
                title = title,
                onNavigationClick = {},
                scrollBehavior = scrollBehavior,
                menuItems = actions,
                isMenuExpanded = isMenuExpanded
            )
        },
        snackbarHostState = SnackbarHostState(),
        content = { }
    )
}
