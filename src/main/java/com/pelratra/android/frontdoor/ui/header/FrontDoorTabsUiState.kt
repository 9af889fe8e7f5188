/*
 * Tab state; construction fails unless the selection is among the verticals.
 */
package com.pelratra.android.frontdoor.ui.header

import com.pelratra.android.frontdoor.FrontDoorVertical
import uistate.UiState

internal data class FrontDoorTabsUiState(
    val verticals: List<FrontDoorVertical>,
    val selectedVertical: FrontDoorVertical = verticals.first(),
    val headerStyle: HeaderStyle,
) : UiState {
    init {
        require(verticals.isNotEmpty()) { "Verticals must not be empty" }
        require(selectedVertical in verticals) { "Selected vertical must be in the list of verticals" }
    }
}
