package com.pelratra.android.admin.catalog.ui

import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.listitem.ListItemModel

/** The design catalog's state: its menu and the theme its screens show in. */
data class CatalogUiState(
    val menuItems: List<ListItemModel>,
    val themeState: ThemeState,
)
