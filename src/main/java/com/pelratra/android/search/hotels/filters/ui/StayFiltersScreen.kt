/*
 * Renders the content of a stay filter bottom sheet. StayFilterScreen takes the title, active flag
 * and result count from the state's commonState and passes them to StayFilterBottomSheetContent.
 * It turns dismiss, reset and show-results clicks into FilterAction events sent through eventSink.
 * Inside the sheet it picks a body by the FilterListState variant: only OptionSelection gets an
 * interactive list, and the other variants show fixed text. Nothing here changes state; it only
 * emits actions and redraws from whatever uiState it is given next.
 */
package com.pelratra.android.search.hotels.filters.ui

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.pelratra.android.core.ui.styling.compose.KameleonTheme as KameleonStyle
import com.pelratra.android.core.ui.styling.compose.KameleonTheme
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonButton
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonButtonVariant
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonSize
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonText
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonVerticalDivider
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.listitem.KameleonListItem
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.listitem.ListItemModel
import com.pelratra.android.R

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun StayFilterScreen(
    uiState: FilterListState,
    sheetState: SheetState,
    eventSink: (FilterAction) -> Unit
) {
    val filterTitle = uiState.commonState.title
    // Reset is enabled only while commonState.isActive is true.
    val hasSelectedItems = uiState.commonState.isActive
    val numberOfResults = uiState.commonState.numberOfResults

    StayFilterBottomSheetContent(
        sheetState = sheetState,
        title = filterTitle,
        isResetEnabled = hasSelectedItems,
        resultsCount = numberOfResults,
        onDismissClick = { eventSink(FilterAction.DismissSheetAction) },
        onResetClick = { eventSink(FilterAction.ResetFilterAction) },
        onShowResultsClick = { eventSink(FilterAction.ShowResultsAction) }
    ) {
        val currentUiState = uiState

        // Each branch fills the sheet's content slot, and only the OptionSelection branch passes
        // its items and eventSink further down.
        when (currentUiState) {
            FilterListState.Empty -> {
                KameleonText(text = "Empty filter here")
            }

            is FilterListState.OptionSelection -> {
                StayOptionFilter(currentUiState.items, eventSink)
            }

            is FilterListState.AllFilter -> {
                KameleonText(text = "All filters here")
            }

            is FilterListState.StubFilter -> {
                KameleonText(text = "Stub filter")
            }
        }
    }
}

@Composable
private fun StayOptionFilter(items: List<ListItemModel.ListItemGroup.ListItemEntry>, eventSink: (FilterAction) -> Unit) {
    // Select all stays available while at least one entry is unchecked
    val isSelectAllEnabled = items.all { it.isChecked }.not()
    // With entries checked false, false, true (as in the preview), both buttons are enabled. If
    // all entries are unchecked, clear-all is disabled; if all are checked, select-all is
    // disabled. An empty list disables both, because all() is true and any() is false.
    val isClearAllEnabled = items.any { it.isChecked }
    Column {
        Row(
            modifier = Modifier.padding(start = KameleonStyle.gap.verySmall),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Both buttons only send an action and do not change isChecked here, so their enabled
            // states change only when a new items list arrives.
            KameleonButton(
                onClick = { eventSink(FilterAction.SelectAllAction) },
                text = stringResource(R.string.SELECT_ALL_LABEL),
                enabled = isSelectAllEnabled,
                variant = KameleonButtonVariant.Text.Transparent(
                    KameleonStyle.typography.bodySmallEmphasis,
                    PaddingValues(horizontal = KameleonStyle.gap.verySmall, vertical = KameleonStyle.gap.medium)
                )
            )
            // The divider's height comes from a dimension resource so that it lines up with the
            // two text buttons in the centered row.
            KameleonVerticalDivider(
                size = KameleonSize.Large,
                modifier = Modifier.height(dimensionResource(R.dimen.selectClearButtonVerticalDividerHeight))
            )
            KameleonButton(
                onClick = { eventSink(FilterAction.ClearAllAction) },
                text = stringResource(R.string.CLEAR_ALL_LABEL),
                enabled = isClearAllEnabled,
                variant = KameleonButtonVariant.Text.Transparent(
                    KameleonStyle.typography.bodySmallEmphasis,
                    PaddingValues(horizontal = KameleonStyle.gap.verySmall, vertical = KameleonStyle.gap.medium)
                )
            )
        }
        LazyColumn(modifier = Modifier.fillMaxWidth()) {
            // Each entry's id is its key, so item state follows the entry rather than its position
            // when the list changes. requireNotNull throws if an id is null, and ids must be
            // unique because LazyColumn rejects duplicate keys. The toggle handler casts the id to
            // String, which throws if the id holds another type.
            items(
                items.size,
                key = { requireNotNull(items[it].id) },
                itemContent = {
                    val item = items[it]
                    KameleonListItem(
                        item = item,
                        modifier = Modifier.padding(horizontal = KameleonStyle.gap.medium),
                        onEvent = {
                            eventSink(
                                FilterAction.ToggleItemAction(item.id as String)
                            )
                        }
                    )
                }
            )
        }
    }
}

/**
 * Three entries with one checked, so both buttons appear enabled. The empty eventSink drops every
 * action, so clicks in the preview change nothing.
 */
@Preview(name = "Option Filter List")
@Composable
fun StayOptionFilterPreview() {
    KameleonTheme {
        StayOptionFilter(
            items = listOf(
                ListItemModel.ListItemGroup.ListItemEntry(
                    id = "id_1",
                    title = "Name 1",
                    secondaryText = "Sub title text 1",
                    isChecked = false
                ),
                ListItemModel.ListItemGroup.ListItemEntry(
                    id = "id_2",
                    title = "Name 1",
                    secondaryText = "Sub title text 2",
                    isChecked = false
                ),
                ListItemModel.ListItemGroup.ListItemEntry(
                    id = "id_3",
                    title = "Name 3",
                    secondaryText = "Sub title text 3",
                    isChecked = true
                )
            ), eventSink = {}
        )
    }
}
