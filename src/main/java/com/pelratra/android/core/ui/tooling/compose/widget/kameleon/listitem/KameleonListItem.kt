/*
 * Renders one list row from a ListItemModel and shows a labelled set of sample rows in previews.
 * KameleonListItem picks a content colour from the item's enabled flag, picks a text style, and
 * provides both as composition locals. It then hands the item to a renderer chosen by its kind,
 * after first rebuilding section items as chevron items. The clickable row with its optional
 * divider, the text helpers and the chevron icon carry the shared row rules. The secondary text
 * reads the style KameleonListItem provides, so it follows that style only when called inside that
 * scope.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.kameleon.listitem

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.pelratra.android.core.ui.styling.compose.KameleonTheme
import com.pelratra.android.core.ui.styling.compose.KameleonThemeVariant
import com.pelratra.android.core.ui.tooling.compose.rememberInteractionSource
import com.pelratra.android.core.ui.tooling.compose.rememberKameleonRipple
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonHorizontalDivider
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonIcon
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonText
import icons.kameleon.KameleonIcons

/**
 * A single row in a list screen.
 *
 * @param item The content of the list item.
 * @param modifier The modifier to be applied to the root of the item.
 * @param onEvent The callback to be invoked when an event is triggered by the component.
 */
@Composable
fun KameleonListItem(
    item: ListItemModel,
    modifier: Modifier = Modifier,
    textStyle: TextStyle? = null,
    iconSize: Dp = 0.dp,
    onEvent: (KameleonListItemEvent) -> Unit = {},
) {
    // Disabled items take KameleonListItemDefaults.disabledContentColor and enabled ones take
    // contentColor. The choice is provided as LocalContentColor below, so any child reading the
    // local content colour follows the enabled flag without being passed it.
    val textColor by textColor(enabled = item.isEnabled)
    // A null textStyle falls back to KameleonListItemDefaults.defaultTextStyle, so LocalTextStyle
    // is always set for the renderers; KameleonListItemSecondaryText reads it.
    CompositionLocalProvider(
        LocalContentColor provides textColor,
        LocalTextStyle provides (textStyle ?: KameleonListItemDefaults.defaultTextStyle),
    ) {
        // All five branches pass modifier and onEvent through unchanged, but only the simple,
        // section and group branches receive iconSize. The chevron built for a section gets its
        // text, id, enabled flag and divider flag, and its other parameters keep their defaults.
        when (item) {
            is ListItemModel.Simple -> KameleonListItemSimple(item, modifier, iconSize, onEvent)
            // A section row is drawn as a chevron row: it leads to its section.
            is ListItemModel.Item.Section -> KameleonListItemSimple(
                ListItemModel.Simple.Chevron(item.text, id = item.id, isEnabled = item.isEnabled, isShowDivider = item.showDivider), modifier, iconSize, onEvent,
            )
            is ListItemModel.ListItemGroup -> KameleonListItemAction(item, modifier, iconSize, onEvent)
            is ListItemModel.Smarty -> KameleonListItemSmarty(item, modifier, onEvent)
            is ListItemModel.FrontDoor -> KameleonListItemFrontDoor(item, modifier, onEvent)
        }
    }
}

/**
 * Draws the trailing forward chevron at the theme's large icon size. Its tint comes explicitly
 * from the theme's border colour, not from the content colour that KameleonListItem provides.
 */
@Composable
fun KameleonListItemChevron() {
    KameleonIcon(
        painter = KameleonIcons.Navigation.chevronForward,
        modifier = Modifier.size(KameleonTheme.iconSizes.large),
        tint = KameleonTheme.colorScheme.borderDefault,
    )
}

/**
 * Builds a showcase of sample items inside KameleonTheme with the given dark flag and variant.
 * Each label sits beside its item in a two-column grid. Items are drawn on the alternate surface
 * colour, so each row's bounds stand out against the app surface.
 */
@Composable
fun KameleonListItemPreviewLayout(
    isDark: Boolean = false,
    themeVariant: KameleonThemeVariant,
) {
    // mapOf keeps insertion order, so labels appear in the grid in this order. Keys must stay
    // distinct, because a repeated key replaces the earlier entry. The 24 entries become 48 cells,
    // which is 24 grid rows, and the disabled entries show the disabled colour path.
    val listItemsMap = mapOf(
        "Simple / Text" to ListItemModel.Simple.Text(
            title = "List title",
            secondaryText = "Secondary text",
        ),
        "Simple / Text Chevron" to ListItemModel.Simple.Chevron(
            title = "List title",
            secondaryText = "Secondary text",
        ),
        "Simple / Icon 1 Line" to ListItemModel.Simple.Icon1Line(
            title = "List title",
            secondaryText = "Secondary text",
            icon = KameleonIcons.Transport.car,
        ),
        "Simple / Icon 2 Lines" to ListItemModel.Simple.Icon2Lines(
            title = "Title",
            subtitle = "Sub title",
            icon = KameleonIcons.Transport.car,
        ),
        "Action / Checkbox" to ListItemModel.ListItemGroup.ListItemEntry(
            title = "List title",
            isChecked = true,
            secondaryText = "Secondary text",
        ),
        "Action / Checkbox Icon" to ListItemModel.ListItemGroup.ListItemEntry(
            title = "List title",
            isChecked = true,
            secondaryText = "Secondary text",
            icon = KameleonIcons.Transport.flight,
        ),
        "Action / Checkbox Details Price" to ListItemModel.ListItemGroup.ListItemActionCheckboxDetailsPrice(
            title = "List title",
            subtitle = "Details",
            isChecked = true,
            priceText = "$000",
        ),
        "Action / Checkbox / Disabled" to ListItemModel.ListItemGroup.ListItemEntry(
            title = "List title",
            isEnabled = false,
            isChecked = false,
        ),
        "Action / Toggle" to ListItemModel.ListItemGroup.ListItemActionToggle(
            title = "List title",
            isChecked = true,
        ),
        "Action / Toggle Icon" to ListItemModel.ListItemGroup.ListItemActionToggle(
            title = "List title",
            isChecked = true,
            icon = KameleonIcons.Transport.car,
        ),
        "Action / Toggle / Disabled" to ListItemModel.ListItemGroup.ListItemActionToggle(
            title = "List title",
            isEnabled = false,
            isChecked = false,
        ),
        "Action / Counter" to ListItemModel.ListItemGroup.ListItemActionCounter(
            title = "List title",
            secondaryText = "Secondary text",
        ),
        "Action / Counter Icon" to ListItemModel.ListItemGroup.ListItemActionCounterIcon(
            title = "List title",
            secondaryText = "Secondary text",
            icon = KameleonIcons.Travel.bag,
        ),
        "Action / Radio" to ListItemModel.ListItemGroup.ListItemActionRadio(
            title = "List title",
            isSelected = true,
            secondaryText = "Secondary text",
        ),
        "Action / Radio / Disabled" to ListItemModel.ListItemGroup.ListItemActionRadio(
            title = "List title",
            isEnabled = false,
            isSelected = true,
            secondaryText = "Secondary text",
        ),
        "Smarty / Default" to ListItemModel.Smarty.Default(
            title = "List title",
            subtitle = "Sub title",
            icon = KameleonIcons.Travel.city,
            indexLabel = "LON",
        ),
        "Smarty / Indented" to ListItemModel.Smarty.Indented(
            title = "Heathrow",
            subtitle = "London, United Kingdom",
            icon = KameleonIcons.Transport.flight,
            indexLabel = "LHR",
        ),
        "Smarty / Recent Search" to ListItemModel.Smarty.RecentSearch(
            dateRangeText = "Apr 30 ± 3 days - May 3 ± 3 days",
            icon = KameleonIcons.Transport.flight,
            originAirport = "BOS",
            destinationAirport = "BER",
        ),
        "Frontdoor / Icon / 1 Line" to ListItemModel.FrontDoor.Icon(
            title = "Title",
            icon = KameleonIcons.Transport.car,
        ),
        "Frontdoor / Icon / 2 Lines" to ListItemModel.FrontDoor.Icon(
            title = "Title",
            subtitle = "Text",
            icon = KameleonIcons.Transport.car,
        ),
        "Frontdoor / Photo / 1 Line" to ListItemModel.FrontDoor.Photo(
            title = "Title",
            imageUrl = "",
        ),
        "Frontdoor / Photo / 2 Lines" to ListItemModel.FrontDoor.Photo(
            title = "Title",
            subtitle = "Subtitle",
            imageUrl = "",
        ),
        "Frontdoor / Recent Search / Round-trip" to ListItemModel.FrontDoor.RecentSearchRoundTrip(
            title = "Title",
            originText = "BOS",
            destinationText = "TXL",
            dateRange = "Jan 00 - Jan 00",
        ),
        "Frontdoor / Recent Search / Multi-city" to ListItemModel.FrontDoor.RecentSearchMultiCity(
            title = "Title",
            dateRange = "Jan 00 - Jan 00",
            subtitle = "Multi-city",
        ),
    )
    // Label and item alternate so each sits in its own grid column
    val menuItems = listItemsMap.map { (title, item) -> listOf(title, item) }.flatten()
    KameleonTheme(
        isDarkTheme = isDark,
        themeVariant = themeVariant,
    ) {
        Surface(
            color = KameleonTheme.colorScheme.elevationAppSurface,
        ) {
            // Fixed(2) splits the width evenly, so at the 600 dp preview width each column is 300
            // dp. Each pair adds exactly two cells, so a label always lands in the start column
            // and its item in the end column. A single extra cell would shift every later pair.
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                verticalArrangement = Arrangement.spacedBy(KameleonTheme.gap.medium),
            ) {
                // menuItems is a list of mixed types, so each cell is sorted by type. A value that
                // is neither a String nor a ListItemModel matches no branch and leaves its cell
                // empty.
                items(menuItems) { menuItem ->
                    when (menuItem) {
                        is String -> KameleonText(
                            text = menuItem,
                            style = KameleonTheme.typography.bodyLargeEmphasis,
                        )
                        is ListItemModel -> Box(
                            modifier = Modifier.background(KameleonTheme.colorScheme.elevationAppSurfaceAlt),
                        ) {
                            // Called with defaults only: no text style, zero icon size and an
                            // event callback that does nothing, so taps in the preview trigger no
                            // events.
                            KameleonListItem(menuItem)
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun RowScope.KameleonListItemPrimaryText(text: String, weight: Float = 1f) {
    // Modifier.weight rejects values that are not positive. A weight of zero or less therefore
    // drops the weight, and the text takes only its own width instead of sharing the row's
    // leftover space.
    val modifier = if (weight > 0f) Modifier.weight(weight) else Modifier
    // The tiny end gap keeps the text off whatever follows it in the row. End padding switches
    // sides in right-to-left layouts.
    KameleonText(modifier = modifier.padding(end = KameleonTheme.gap.tiny), text = text, style = KameleonTheme.textStyle)
}

@Composable
fun KameleonListItemRow(
    item: ListItemModel,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource = rememberInteractionSource(),
    onClick: () -> Unit,
    horizontalPadding: Dp = KameleonTheme.gap.zero,
    verticalPadding: Dp = KameleonTheme.gap.zero,
    content: @Composable RowScope.() -> Unit,
) {
    // The column stretches to its parent's width and stacks the row above the optional divider.
    Column(modifier = modifier.fillMaxWidth()) {
        // Modifier order matters here. The vertical padding is applied before the height and
        // clickable, so it stays outside the touch and ripple area. The horizontal padding is
        // applied after, so the ripple spans the full width. The row is at least
        // KameleonListItemDefaults.minHeight tall and grows with taller content. A 56.dp height with
        // 8.dp vertical padding would give at least 72.dp before the divider.
        Row(
            modifier = Modifier
                .padding(vertical = verticalPadding)
                .heightIn(min = KameleonListItemDefaults.minHeight)
                .clickable(
                    interactionSource = interactionSource,
                    indication = rememberKameleonRipple(),
                    enabled = item.isEnabled,
                    onClick = onClick,
                )
                .padding(horizontal = horizontalPadding),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Content runs in RowScope, so children can use weight, as KameleonListItemPrimaryText
            // does. Each child is centred vertically within the row's minimum height.
            content()
        }

        // The divider sits outside the clickable row, so taps on it do nothing. It is inset by the
        // same horizontal padding as the content, which means the default zero padding gives no
        // inset.
        if (item.isShowDivider) {
            KameleonHorizontalDivider(
                modifier = Modifier.padding(horizontal = horizontalPadding),
                color = KameleonTheme.colorScheme.borderDefault,
            )
        }
    }
}

@Composable
fun KameleonListItemSecondaryText(text: String, modifier: Modifier = Modifier, color: Color = KameleonTheme.contentColor) {
    // Takes the style KameleonListItem provides, either its textStyle or the default. Outside that
    // provider it takes whatever LocalTextStyle the caller's scope holds.
    val secondaryTextStyle = LocalTextStyle.current
    KameleonText(
        modifier = modifier,
        text = text,
        style = secondaryTextStyle,
        color = color,
    )
}

/**
 * Style and colour come from parameters, defaulting to bodySmall and the theme content colour,
 * rather than from the text style local that KameleonListItem provides.
 */
@Composable
fun KameleonListItemSubtitle(text: String, color: Color = KameleonTheme.contentColor, style: TextStyle = KameleonTheme.typography.bodySmall) {
    KameleonText(
        text = text,
        color = color,
        style = style,
    )
}

/**
 * Unlike the secondary text, the title ignores LocalTextStyle and uses bodyMedium unless a style
 * is passed.
 */
@Composable
fun KameleonListItemTitle(text: String, style: TextStyle = KameleonTheme.typography.bodyMedium) {
    KameleonText(
        text = text,
        style = style,
    )
}

/**
 * Returns a State so callers can read it with by. rememberUpdatedState keeps one State object
 * across recompositions and overwrites its value each time. For example, an item that switches
 * from enabled to disabled updates that same State to the disabled colour.
 */
@Composable
fun textColor(
    enabled: Boolean,
): State<Color> {
    val color = if (!enabled) {
        KameleonListItemDefaults.disabledContentColor
    } else {
        KameleonListItemDefaults.contentColor
    }
    return rememberUpdatedState(color)
}

/**
 * Dark mode, with the same variant as the light and right-to-left previews below.
 */
@Preview(widthDp = PREVIEW_WIDTH_DP, heightDp = PREVIEW_HEIGHT_DP)
@Composable
private fun KayakDarkKameleonListItemPreview() {
    KameleonListItemPreviewLayout(isDark = true, themeVariant = KameleonThemeVariant.KAYAK)
}

@Preview(widthDp = PREVIEW_WIDTH_DP, heightDp = PREVIEW_HEIGHT_DP)
@Composable
private fun KayakLightKameleonListItemPreview() {
    KameleonListItemPreviewLayout(themeVariant = KameleonThemeVariant.KAYAK)
}

@Preview(widthDp = PREVIEW_WIDTH_DP, heightDp = PREVIEW_HEIGHT_DP)
@Composable
private fun KayakRtlKameleonListItemPreview() {
    // Providing Rtl around the whole layout mirrors paddings, row content and grid columns, so
    // labels move to the right-hand column and start and end sides swap.
    CompositionLocalProvider(
        LocalLayoutDirection provides LayoutDirection.Rtl,
    ) {
        KameleonListItemPreviewLayout(themeVariant = KameleonThemeVariant.KAYAK)
    }
}

/**
 * The only preview of this second theme variant, shown in light mode.
 */
@Preview(widthDp = PREVIEW_WIDTH_DP, heightDp = PREVIEW_HEIGHT_DP)
@Composable
private fun MomondoKameleonListItemPreview() {
    KameleonListItemPreviewLayout(themeVariant = KameleonThemeVariant.MOMONDO)
}

/**
 * LazyVerticalGrid composes only the rows that fit, so this tall height decides how many of the 24
 * label and item rows appear in a static preview.
 */
private const val PREVIEW_HEIGHT_DP = 2000
private const val PREVIEW_WIDTH_DP = 600
