package com.pelratra.android.core.ui.tooling.compose.widget.actionmenu

import androidx.compose.ui.graphics.painter.Painter

/**
 * An action of a top app bar. An [Icon] is always an icon button on the bar; an [Item] is a button
 * on the bar while there is room (the menu's maxVisibleItems), else an entry of the overflow menu.
 */
sealed interface ActionMenuItem {
    val id: String
    val onClick: () -> Unit

    data class Icon(
        override val id: String,
        val icon: Painter,
        override val onClick: () -> Unit,
    ) : ActionMenuItem

    /** Without a [title] the entry is labelled with its [id]. */
    data class Item(
        override val id: String,
        val title: String? = null,
        val icon: Painter? = null,
        override val onClick: () -> Unit,
    ) : ActionMenuItem
}
