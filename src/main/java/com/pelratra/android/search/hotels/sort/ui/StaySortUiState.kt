/*
 * Radio rows for the sort sheet. The empty default lets the sheet render before any sort data
 * exists.
 */
package com.pelratra.android.search.hotels.sort.ui

import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.listitem.ListItemModel

data class StaySortUiState(val items: List<ListItemModel.ListItemGroup.ListItemActionRadio> = emptyList())
