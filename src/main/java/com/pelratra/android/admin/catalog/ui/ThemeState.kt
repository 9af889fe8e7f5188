/*
 * Pairs a theme variant with a dark-mode flag, stored inside CatalogUiState.
 */
package com.pelratra.android.admin.catalog.ui

import com.pelratra.android.core.ui.styling.compose.KameleonThemeVariant as ThemeVariant

data class ThemeState(
    val themeVariant: ThemeVariant = ThemeVariant.findVariant("mundi"),
    val darkTheme: Boolean = false,
)
