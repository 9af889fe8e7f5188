/*
 * Closed set of two singleton view actions: booking or viewing a deal, and showing its info
 * details.
 */
package com.pelratra.android.streamingsearch.results.details.car

import action.ViewAction

sealed interface DealAction : ViewAction {

    data object BookOrViewDealAction : DealAction

    data object ShowInfoDetails : DealAction
}
