package com.pelratra.android.frontdoor.searchforms.flight

import android.app.Application
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.frontdoor.FrontDoorVertical
import com.pelratra.android.frontdoor.ui.header.FrontDoorStickyHeaderUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The flight search form of the front door: the context it was opened with, and the sticky header
 * shown for it when the app bar is collapsed (the vertical's hint until the form has parameters).
 */
class FlightFormViewModel(app: Application) : BaseViewModel(app) {

    private var currentFormContext: FlightSearchFormContext? = null

    internal val stickyHeaderUiState: StateFlow<FrontDoorStickyHeaderUiState> = MutableStateFlow(
        FrontDoorStickyHeaderUiState(
            searchVertical = FrontDoorVertical.FLIGHTS,
            subtitle = getString(FrontDoorVertical.FLIGHTS.stickyHeaderHintResId),
        )
    )

    // Only the first context is applied. Later calls do nothing until clearFormContext runs.
    fun updateContext(formContext: FlightSearchFormContext) {
        if (currentFormContext != null) {
            return
        }
        currentFormContext = formContext
    }

    fun clearFormContext() {
        currentFormContext = null
    }
}
