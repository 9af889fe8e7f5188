/*
 * Immutable snapshot of the front-door header and vertical-switcher state that the UI renders.
 */
package com.pelratra.android.frontdoor.ui.header

import com.pelratra.android.frontdoor.FrontDoorVertical
import uistate.UiState

/**
 * verticals must be non-empty unless selectedVertical is passed, because its default calls
 * first(), which throws NoSuchElementException on an empty list.
 */
data class FrontDoorUiState(
    val headerTitle: String? = null,
    val headerSubtitle: String? = null,
    val verticals: List<FrontDoorVertical> = emptyList(),
    val selectedVertical: FrontDoorVertical = verticals.first(),
    val loginButtonVisible: Boolean = true,
    val profilePictureVisible: Boolean = false,
    val profilePictureUrl: String? = null,
    val profileContentDescription: String? = null,
    val profileInitial: String? = null,
    val badgeCount: Int = 0
) : UiState
