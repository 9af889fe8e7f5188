/*
 * Wraps a catalog screen in KameleonTheme using the dark-mode flag and variant from
 * uiState.themeState. The top bar, the snackbar and the content therefore all follow the theme the
 * user picked. The theme-settings entry is the top bar's only menu item. Callers apply the padding
 * the scaffold passes to content, as CatalogFragment does with innerPadding.
 */
package com.pelratra.android.admin.catalog.ui

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.pelratra.android.R
import com.pelratra.android.core.ui.styling.compose.KameleonTheme
import com.pelratra.android.core.ui.tooling.compose.widget.actionmenu.ActionMenuItem
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonScaffold
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonTopAppBar

/**
 * A design catalog screen in the theme the catalog's [uiState] names: a top bar with [title], back
 * and the theme settings, and the screen's [content] below it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CatalogThemedScaffold(
    @StringRes title: Int,
    uiState: CatalogUiState,
    onBackClicked: () -> Unit,
    onThemeSettingsClicked: () -> Unit,
    snackbarHostState: SnackbarHostState? = null,
    content: @Composable (PaddingValues) -> Unit,
) {
    // Everything sits inside the theme, so a new themeState recomposes the whole screen in the new
    // colours.
    KameleonTheme(uiState.themeState.darkTheme, uiState.themeState.themeVariant) {
        // This is read inside the composition because stringResource is composable, and the text
        // serves as both the item's label and its id.
        val themeSettings = stringResource(R.string.CATALOG_THEME_SETTINGS)
        // A null snackbarHostState is passed straight through for screens that show no messages.
        KameleonScaffold(
            topBar = {
                KameleonTopAppBar(
                    title = stringResource(title),
                    onNavigationClick = onBackClicked,
                    menuItems = listOf(ActionMenuItem.Item(id = themeSettings, onClick = onThemeSettingsClicked)),
                )
            },
            snackbarHostState = snackbarHostState,
            content = content,
        )
    }
}
