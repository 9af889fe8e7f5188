/*
 * Lays out a top app bar's actions as one row: every icon action first, then as many item actions
 * as there is room for, and the remaining items in a dropdown behind a "more" button. The room is
 * maxVisibleItems minus the icon count, floored at zero, so icons are never moved to the overflow
 * even when they alone exceed the limit. Whether the dropdown is open is local state. It starts
 * from isExpanded, is reset whenever that argument changes, and closes on dismiss or after an
 * entry is picked.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.actionmenu

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.pelratra.android.R
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.BorderStyle
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonButtonVariant
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonButton
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonIcon
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonIconButton
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonText
import icons.kameleon.KameleonIcons

/**
 * The actions of a top app bar: the [ActionMenuItem.Icon]s, then the [ActionMenuItem.Item]s up to
 * [maxVisibleItems] buttons in all; the other items are in an overflow menu behind a "more"
 * button, open from the start when [isExpanded].
 */
@Composable
fun ActionsMenu(
    items: List<ActionMenuItem>,
    isExpanded: Boolean,
    maxVisibleItems: Int,
    modifier: Modifier = Modifier,
    buttonColor: BorderStyle = BorderStyle.Text.Transparent,
) {
    val icons = items.filterIsInstance<ActionMenuItem.Icon>()
    val entries = items.filterIsInstance<ActionMenuItem.Item>()
    // Example: maxVisibleItems 3 with 1 icon and 4 items gives room 2, so two items become buttons
    // and two overflow. With 4 icons, room is 0 and every item overflows.
    val room = (maxVisibleItems - icons.size).coerceAtLeast(0)
    // Keyed on isExpanded, so a new value from the caller replaces whatever the user toggled,
    // while recompositions with the same value keep the local state.
    var expanded by remember(isExpanded) { mutableStateOf(isExpanded) }
    Row(modifier) {
        icons.forEach {
            KameleonIconButton(onClick = it.onClick, painter = it.icon, variant = buttonColor, contentDescription = it.id)
        }
        entries.take(room).forEach { item ->
            val label = item.title ?: item.id
            // An item with an icon becomes an icon button described by its title or id. Without an
            // icon it is a text button, which uses a fixed variant rather than buttonColor.
            if (item.icon != null) {
                KameleonIconButton(onClick = item.onClick, painter = item.icon, variant = buttonColor, contentDescription = label)
            } else {
                KameleonButton(onClick = item.onClick, text = label, variant = KameleonButtonVariant.Text.Default)
            }
        }
        // drop(room) takes exactly the items that take(room) left out, so each item shows once,
        // either on the bar or in the menu.
        val overflow = entries.drop(room)
        if (overflow.isNotEmpty()) {
            // The Box anchors the dropdown to the "more" button.
            Box {
                KameleonIconButton(
                    onClick = { expanded = true },
                    painter = KameleonIcons.Common.more,
                    variant = buttonColor,
                    contentDescription = stringResource(R.string.KAMELEON_ACTIONS_MENU_MORE_CONTENT_DESCRIPTION),
                )
                DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
                    // Picking an entry closes the menu first and then runs that entry's action.
                    overflow.forEach { item ->
                        DropdownMenuItem(
                            text = { KameleonText(item.title ?: item.id) },
                            onClick = {
                                expanded = false
                                item.onClick()
                            },
                            leadingIcon = item.icon?.let { icon -> { KameleonIcon(painter = icon) } },
                        )
                    }
                }
            }
        }
    }
}
