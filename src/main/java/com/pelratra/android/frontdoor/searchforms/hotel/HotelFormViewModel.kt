package com.pelratra.android.frontdoor.searchforms.hotel

import android.app.Application
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.frontdoor.FrontDoorVertical
import com.pelratra.android.frontdoor.ui.header.FrontDoorStickyHeaderUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The stays search form of the front door: the context it was opened with, and the sticky header
 * shown for it when the app bar is collapsed (the vertical's hint until the form has parameters).
 */
class HotelFormViewModel(app: Application) : BaseViewModel(app) {

    private var currentFormContext: StaysSearchFormContext? = null

    internal val stickyHeaderUiState: StateFlow<FrontDoorStickyHeaderUiState> = MutableStateFlow(
        FrontDoorStickyHeaderUiState(
            searchVertical = FrontDoorVertical.HOTELS,
            subtitle = getString(FrontDoorVertical.HOTELS.stickyHeaderHintResId),
        )
    )

    // Only the first context is applied. Later calls do nothing until clearFormContext runs.
    fun updateContext(formContext: StaysSearchFormContext) {
        if (currentFormContext != null) {
            return
        }
        currentFormContext = formContext
    }

    fun clearFormContext() {
        currentFormContext = null
    }
}
