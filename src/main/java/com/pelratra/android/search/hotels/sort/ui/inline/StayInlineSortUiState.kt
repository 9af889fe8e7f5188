/*
 * Row model for an inline sort header in hotel search results, carrying the result count,
 * disclaimer flag and optional string resources.
 */
package com.pelratra.android.search.hotels.sort.ui.inline

import androidx.annotation.StringRes

import searchresults.SearchResultItem

data class StayInlineSortUiState(
    val numberOfResults: Int = 0,
    val isDisclaimerRequired: Boolean = false,
    @param:StringRes val descriptionRes: Int? = null,
    @param:StringRes val selectedSortLabelRes: Int? = null,
) : SearchResultItem
