/*
 * Input for the sticky header; a null title shows only the subtitle line.
 */
package com.pelratra.android.frontdoor.ui.header

import com.pelratra.android.frontdoor.FrontDoorVertical

data class FrontDoorStickyHeaderUiState(
    val searchVertical: FrontDoorVertical,
    val title: String? = null,
    val subtitle: String,
)
