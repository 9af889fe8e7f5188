/*
 * Closed set of three actions the inline sort header can emit; each is also a PriceAlertEvent, so
 * a listener typed on this interface can handle them exhaustively.
 */
package com.pelratra.android.search.hotels.sort.ui.inline

import dispatch.PriceAlertEvent

sealed interface InlineSortAction : PriceAlertEvent {
    data object OpenSortSelection : InlineSortAction
    data object ResetAllFilters : InlineSortAction
    data object ShowDisclaimer : InlineSortAction
}
