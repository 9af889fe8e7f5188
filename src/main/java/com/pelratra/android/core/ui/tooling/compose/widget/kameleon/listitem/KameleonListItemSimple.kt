/*
 * Draws the simple rows and the search suggestion rows on top of KameleonListItemRow. Each public
 * composable wraps its item in that shared row, turns any tap into a Click event and chooses the
 * row content by the item's subtype. Private helpers lay out the icon, title and secondary text,
 * so every variant keeps the same spacing. KameleonListItemDefaults holds the minimum height, the
 * text style and the content colours.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.kameleon.listitem

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.pelratra.android.core.ui.styling.compose.KameleonTheme
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonHorizontalSpacer
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonIcon
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonText
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.SpacingSize

/**
 * The colours and sizes of the Kameleon list rows.
 */
object KameleonListItemDefaults {
    val minHeight: Dp = 56.dp
    /**
     * These getters are composable and read the current theme each time, so they can only be
     * called during composition.
     */
    val defaultTextStyle: TextStyle @Composable get() = KameleonTheme.typography.bodyMedium
    val contentColor: Color @Composable get() = KameleonTheme.colorScheme.elevationAppContent
    val disabledContentColor: Color @Composable get() = KameleonTheme.colorScheme.foregroundDisabled
}

/**
 * A text row, with an optional icon ([iconSize], else the theme's large icon size) and a chevron
 * for the rows that lead on. A tap sends [KameleonListItemEvent.Click].
 */
@Composable
internal fun KameleonListItemSimple(
    item: ListItemModel.Simple,
    modifier: Modifier = Modifier,
    iconSize: Dp = 0.dp,
    onEvent: (KameleonListItemEvent) -> Unit,
) {
    KameleonListItemRow(item = item, modifier = modifier, onClick = { onEvent(KameleonListItemEvent.Click) }) {
        // Icon2Lines is the only branch that stacks title over subtitle in a weighted column; the
        // other branches put their text inline in the row.
        when (item) {
            is ListItemModel.Simple.Text -> TitleAndSecondaryText(item.title, item.secondaryText)
            is ListItemModel.Simple.Chevron -> {
                TitleAndSecondaryText(item.title, item.secondaryText)
                // The chevron is composed last, so it sits after the text at the end of the row.
                KameleonListItemChevron()
            }
            is ListItemModel.Simple.Icon1Line -> {
                ListItemIcon(item.icon, iconSize)
                TitleAndSecondaryText(item.title, item.secondaryText)
            }
            is ListItemModel.Simple.Icon2Lines -> {
                ListItemIcon(item.icon, iconSize)
                Column(modifier = Modifier.weight(1f)) {
                    KameleonListItemTitle(item.title)
                    item.subtitle?.let { KameleonListItemSubtitle(it) }
                }
            }
        }
    }
}

/**
 * A search suggestion row: the place's icon, name and region, and its code at the end; an
 * indented row stands for a place inside the row above it. A recent search shows its route and
 * dates.
 */
@Composable
internal fun KameleonListItemSmarty(
    item: ListItemModel.Smarty,
    modifier: Modifier = Modifier,
    onEvent: (KameleonListItemEvent) -> Unit,
) {
    KameleonListItemRow(item = item, modifier = modifier, onClick = { onEvent(KameleonListItemEvent.Click) }) {
        // Only Indented rows get a large spacer before the icon, which shifts their icon and text
        // further in than Default rows.
        if (item is ListItemModel.Smarty.Indented) KameleonHorizontalSpacer(SpacingSize.Large)
        // Smarty rows always pass 0.dp, so their icon always takes the theme's large size.
        ListItemIcon(item.icon, 0.dp)
        when (item) {
            is ListItemModel.Smarty.Default -> Place(item.title, item.subtitle, item.indexLabel)
            is ListItemModel.Smarty.Indented -> Place(item.title, item.subtitle, item.indexLabel)
            is ListItemModel.Smarty.RecentSearch -> Column(modifier = Modifier.weight(1f)) {
                // Origin and destination are joined with an en dash into one title, for example
                // "A" and "B" give "A – B".
                KameleonListItemTitle("${item.originAirport} – ${item.destinationAirport}")
                KameleonListItemSubtitle(item.dateRangeText)
            }
        }
    }
}

@Composable
private fun RowScope.Place(title: String, subtitle: String?, indexLabel: String?) {
    // The weighted column takes the free width, which pushes the index label to the end edge.
    Column(modifier = Modifier.weight(1f)) {
        KameleonListItemTitle(title)
        subtitle?.let { KameleonListItemSubtitle(it) }
    }
    indexLabel?.let { KameleonText(text = it, style = KameleonTheme.typography.bodySmallEmphasis) }
}

@Composable
private fun RowScope.TitleAndSecondaryText(title: String, secondaryText: String?) {
    KameleonListItemPrimaryText(title)
    secondaryText?.let { KameleonListItemSecondaryText(it) }
}

@Composable
private fun ListItemIcon(icon: Painter, iconSize: Dp) {
    // Any iconSize of 0.dp or less falls back to the theme's large size; for example, 20.dp is
    // used as given and 0.dp becomes the large size.
    KameleonIcon(painter = icon, modifier = Modifier.size(if (iconSize > 0.dp) iconSize else KameleonTheme.iconSizes.large))
    // The spacer always follows the icon, so the text never touches it.
    KameleonHorizontalSpacer(SpacingSize.Small)
}
