/*
 * Renders the action variants of a list item group as Compose rows, each wrapped in
 * KameleonListItemRow. KameleonListItemAction checks the concrete ListItemGroup subtype and hands
 * the item to one private renderer. The checkbox, details-price, radio and toggle rows report a
 * tap on the row as a CheckedChange event carrying the inverse of the model's current flag, so the
 * caller has to pass back an updated item. The two counter rows ignore taps on the row itself.
 * Each keeps its own saved counter value and emits CounterChange whenever the counter reports a
 * new value.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.kameleon.listitem

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.pelratra.android.core.ui.styling.compose.KameleonTheme
import com.pelratra.android.core.ui.tooling.compose.preview.KameleonPreviews
import com.pelratra.android.core.ui.tooling.compose.preview.KameleonThemePreview
import com.pelratra.android.core.ui.tooling.compose.preview.PreviewTheme
import com.pelratra.android.core.ui.tooling.compose.preview.KameleonPreviews.PreviewThemes as PreviewThemeProvider
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonCheckbox
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonCounter
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonHorizontalSpacer
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonIcon
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonRadioButton
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonSwitch
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.SpacingSize

/**
 * Checkbox row for a ListItemEntry. Tapping emits CheckedChange(!item.isChecked), so an item with
 * isChecked = false emits CheckedChange(true). The checkbox is drawn from item.isChecked and is
 * given no callback of its own here, so the row tap is the only route to a change.
 */
@Composable
private fun KameleonActionCheckbox(
    item: ListItemModel.ListItemGroup.ListItemEntry,
    modifier: Modifier = Modifier,
    iconSpacing: Dp = 0.dp,
    onClick: (KameleonListItemEvent) -> Unit
) {
    KameleonListItemRow(
        item = item,
        modifier = modifier,
        onClick = { onClick(KameleonListItemEvent.CheckedChange(!item.isChecked)) },
        horizontalPadding = iconSpacing,
    ) {
        KameleonCheckbox(
            modifier = Modifier.padding(end = KameleonTheme.gap.small),
            checked = item.isChecked,
            enabled = item.isEnabled,
        )
        // The icon and its very small spacer appear together only when an icon is set, so a null
        // icon leaves no leading gap before the title.
        item.icon?.let {
            KameleonIcon(
                painter = it,
                modifier = Modifier.size(KameleonTheme.iconSizes.large)
            )
            KameleonHorizontalSpacer(SpacingSize.VerySmall)
        }
        KameleonListItemPrimaryText(item.title)
        item.secondaryText?.let {
            KameleonListItemSecondaryText(it)
        }
    }
}

/**
 * Follows the same tap rule as the checkbox row but takes no iconSpacing. Because the default
 * onClick is empty, taps are dropped unless the caller supplies a handler.
 */
@Composable
private fun KameleonActionCheckboxDetailsPrice(
    item: ListItemModel.ListItemGroup.ListItemActionCheckboxDetailsPrice,
    modifier: Modifier = Modifier,
    onClick: (KameleonListItemEvent) -> Unit = {}
) {
    KameleonListItemRow(
        item = item,
        modifier = modifier,
        onClick = { onClick(KameleonListItemEvent.CheckedChange(!item.isChecked)) },
    ) {
        KameleonCheckbox(
            modifier = Modifier.padding(end = KameleonTheme.gap.small),
            checked = item.isChecked,
            enabled = item.isEnabled,
        )
        // The weighted column takes the width left over by the checkbox and price, which pushes
        // priceText to the trailing edge.
        Column(modifier = Modifier.weight(1f)) {
            KameleonListItemTitle(item.title)
            KameleonListItemSubtitle(
                item.subtitle,
                KameleonTheme.colorScheme.foregroundNeutralDefault, KameleonTheme.typography.bodySmall
            )
        }
        item.priceText?.let {
            KameleonListItemSecondaryText(it)
        }
    }
}

/**
 * Counter row whose row-level onClick is empty, so a tap on the row does nothing and only the
 * counter produces events.
 */
@Composable
private fun KameleonActionCounter(
    item: ListItemModel.ListItemGroup.ListItemActionCounter,
    modifier: Modifier = Modifier,
    onClick: (KameleonListItemEvent) -> Unit
) {
    // The count lives here, starting at 0, and rememberSaveable keeps it through recreation. It is
    // never read from the item, so the model cannot preset it.
    var counterValue by rememberSaveable { mutableIntStateOf(0) }

    KameleonListItemRow(
        item = item,
        modifier = modifier,
        onClick = {},
    ) {
        KameleonListItemPrimaryText(item.title, 0f)
        item.secondaryText?.let {
            KameleonHorizontalSpacer(SpacingSize.VerySmall)
            // The secondary text gets weight(1f), so it absorbs the free width and keeps the
            // counter at the end of the row.
            KameleonListItemSecondaryText(it,

                Modifier.weight(1f),
                KameleonTheme.colorScheme.foregroundNeutralDefault)
        }
        KameleonHorizontalSpacer(SpacingSize.Small)
        // Local state is updated before the event is forwarded, so the shown value follows the
        // counter even if the caller ignores the event. For example, a report of 3 sets
        // counterValue to 3 and then emits CounterChange(3).
        KameleonCounter(counterValue, onClick = {
            counterValue = it
            onClick.invoke(KameleonListItemEvent.CounterChange(it))
        })
    }
}

/**
 * Same counter contract as KameleonActionCounter, with an optional tinted leading icon and the
 * title and secondary text stacked in a column.
 */
@Composable
private fun KameleonActionCounterIcon(
    item: ListItemModel.ListItemGroup.ListItemActionCounterIcon,
    modifier: Modifier = Modifier,
    onClick: (KameleonListItemEvent) -> Unit
) {
    // This row keeps its own saved count, independent of the plain counter row, also starting at
    // 0.
    var counterValue by rememberSaveable { mutableIntStateOf(0) }

    KameleonListItemRow(
        item = item,
        modifier = modifier,
        onClick = {},
    ) {
        item.icon?.let {
            KameleonIcon(
                painter = it,
                modifier = Modifier.size(KameleonTheme.iconSizes.large),
                tint = KameleonTheme.colorScheme.foregroundBaseDefault
            )
            KameleonHorizontalSpacer(SpacingSize.Medium)
        }

        // The weighted column fills the space between the icon and the counter, keeping the
        // counter trailing.
        Column(modifier = Modifier.weight(1f)) {
            KameleonListItemTitle(item.title, KameleonTheme.typography.bodyMedium)
            item.secondaryText?.let {
                KameleonListItemSubtitle(it,
                    color = KameleonTheme.colorScheme.foregroundNeutralDefault,
                    style = KameleonTheme.typography.bodyMedium
                )
            }
        }

        KameleonCounter(
            counterValue,
            onClick = {
                counterValue = it
                onClick.invoke(KameleonListItemEvent.CounterChange(it))
            },
        )
    }
}

/**
 * Radio row. A tap emits CheckedChange(!item.isSelected), so tapping an already selected radio
 * emits CheckedChange(false). Whether that deselects the item is left to the caller.
 */
@Composable
private fun KameleonActionRadio(
    item: ListItemModel.ListItemGroup.ListItemActionRadio,
    modifier: Modifier = Modifier,
    iconSpacing: Dp = 0.dp,
    onClick: (KameleonListItemEvent) -> Unit,
) {
    KameleonListItemRow(
        item = item,
        modifier = modifier,
        onClick = { onClick(KameleonListItemEvent.CheckedChange(!item.isSelected)) },
        horizontalPadding = iconSpacing,
    ) {
        KameleonRadioButton(
            modifier = Modifier.padding(end = KameleonTheme.gap.small),
            selected = item.isSelected,
            enabled = item.isEnabled,
        )
        KameleonListItemPrimaryText(item.title)
        item.secondaryText?.let {
            KameleonListItemSecondaryText(it)
        }
    }
}

/**
 * Toggle row. A tap emits CheckedChange(!item.isChecked), and the switch is given no callback
 * here, so the visible state moves only when the caller passes back an item with the new flag.
 */
@Composable
private fun KameleonActionToggle(
    item: ListItemModel.ListItemGroup.ListItemActionToggle,
    modifier: Modifier = Modifier,
    iconSpacing: Dp = 0.dp,
    onClick: (KameleonListItemEvent) -> Unit
) {
    KameleonListItemRow(
        item = item,
        modifier = modifier,
        onClick = { onClick(KameleonListItemEvent.CheckedChange(!item.isChecked)) },
        horizontalPadding = iconSpacing,
    ) {
        item.icon?.let {
            KameleonIcon(
                painter = it,
                modifier = Modifier.size(KameleonTheme.iconSizes.large),
                tint = KameleonTheme.colorScheme.foregroundBaseDefault
            )
            KameleonHorizontalSpacer(SpacingSize.Medium)
        }
        KameleonListItemPrimaryText(item.title)
        KameleonSwitch(
            checked = item.isChecked,
            enabled = item.isEnabled,
        )
    }
}

/**
 * Entry point that dispatches on the item's subtype and passes modifier and onClick through
 * unchanged. Only the checkbox, toggle and radio rows receive iconSpacing; the details-price and
 * counter rows ignore it.
 */
@Composable
internal fun KameleonListItemAction(
    item: ListItemModel.ListItemGroup,
    modifier: Modifier = Modifier,
    iconSpacing: Dp = 0.dp,
    onClick: (KameleonListItemEvent) -> Unit
) {
    when (item) {
        is ListItemModel.ListItemGroup.ListItemEntry ->
            KameleonActionCheckbox(item, modifier, iconSpacing, onClick)

        is ListItemModel.ListItemGroup.ListItemActionCheckboxDetailsPrice ->
            KameleonActionCheckboxDetailsPrice(item, modifier, onClick)

        is ListItemModel.ListItemGroup.ListItemActionToggle ->
            KameleonActionToggle(item, modifier, iconSpacing, onClick)

        is ListItemModel.ListItemGroup.ListItemActionRadio ->
            KameleonActionRadio(item, modifier, iconSpacing, onClick)

        is ListItemModel.ListItemGroup.ListItemActionCounter ->
            KameleonActionCounter(item, modifier, onClick)

        is ListItemModel.ListItemGroup.ListItemActionCounterIcon ->
            KameleonActionCounterIcon(item, modifier, onClick)
    }
}

/**
 * Theme preview with an empty body, so it shows the themed frame without any list item.
 */
@KameleonPreviews
@Composable
private fun KameleonListItemActionPreview(@PreviewParameter(PreviewThemeProvider::class) theme: PreviewTheme) = KameleonThemePreview(theme) {
}
