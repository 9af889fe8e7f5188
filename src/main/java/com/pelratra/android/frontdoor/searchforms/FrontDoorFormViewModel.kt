package com.pelratra.android.frontdoor.searchforms

import android.app.Application
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.frontdoor.FrontDoorVertical
import com.pelratra.android.frontdoor.ui.header.FrontDoorStickyHeaderUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * A search form of the front door: the context it was opened with, and the sticky header shown for
 * it when the app bar is collapsed (the vertical's hint until the form has parameters).
 */
abstract class FrontDoorFormViewModel<C : Any>(app: Application, vertical: FrontDoorVertical) : BaseViewModel(app) {

    private var currentFormContext: C? = null

    internal val stickyHeaderUiState: StateFlow<FrontDoorStickyHeaderUiState> = MutableStateFlow(
        FrontDoorStickyHeaderUiState(
            searchVertical = vertical,
            subtitle = getString(vertical.stickyHeaderHintResId),
        )
    )

    // Only the first context is applied. Later calls do nothing until clearFormContext runs.
    fun updateContext(formContext: C) {
        if (currentFormContext != null) {
            return
        }
        currentFormContext = formContext
    }

    fun clearFormContext() {
        currentFormContext = null
    }
}
