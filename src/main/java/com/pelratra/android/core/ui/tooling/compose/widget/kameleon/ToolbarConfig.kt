/*
 * Describes which toolbar to draw: Default carries a back or close button, its required click
 * handler and an optional action menu with its expanded flag, while Links holds optional start and
 * end actions.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

import com.pelratra.android.core.ui.tooling.compose.widget.actionmenu.ActionMenuItem

sealed interface ToolbarConfig {

    data class Default(
        val navigationType: BackCloseType = BackCloseType.Back,
        val onNavigationClick: () -> Unit,
        val menuItems: List<ActionMenuItem>? = null,
        val isMenuExpanded: Boolean = false,
    ) : ToolbarConfig

    data class Links(
        val startAction: ToolbarAction? = null,
        val endAction: ToolbarAction? = null,
    ) : ToolbarConfig
}
