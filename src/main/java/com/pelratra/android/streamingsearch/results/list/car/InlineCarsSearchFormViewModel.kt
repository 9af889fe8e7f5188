/*
 * Backs the inline car search form: it posts one-shot commands for the driver-age sheet and age
 * changes, and records user-initiated searches. openInlineDriverAgeBottomSheet stores the age,
 * then emits the sheet action. The performance tracker call runs in viewModelScope, so it stops
 * when the ViewModel is cleared.
 */
package com.pelratra.android.streamingsearch.results.list.car

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.pelratra.android.core.viewmodel.CommandLiveData
import com.pelratra.android.tracking.streamingsearch.HotelSearchOptionsTracker
import com.pelratra.android.search.common.performance.SearchInitiationSource
import com.pelratra.core.coroutines.handleException
import kotlinx.coroutines.launch
import actions.FragmentActionHandler
import java.util.UUID

class InlineCarsSearchFormViewModel(
    app: Application,
    private val performanceRepository: CarSearchPerformanceTracker,
) : AndroidViewModel(app) {
    val action = CommandLiveData<FragmentActionHandler>()
    val driverAgeChanged = CommandLiveData<Int?>()

    /**
     * Set only when the driver-age sheet opens; changedDriverAge emits the new age but does not
     * update this field.
     */
    var driverAge: Int? = null
        private set

    fun changedDriverAge(driverAge: Int?) {
        driverAgeChanged.value = driverAge
    }

    fun openInlineDriverAgeBottomSheet(driverAge: Int?) {
        HotelSearchOptionsTracker.onHotelSearchOptionsTapped()
        // Stored before posting the action, so the sheet can read the age when it handles the
        // command.
        this.driverAge = driverAge
        action.value = InlineDriverAgeSheet
    }

    /**
     * Returns the launched Job; handleException() is attached to the coroutine as its exception
     * handler, and the launch tags the search with SearchInitiationSource.USER.
     */
    fun trackUserSearchInitiated(trackingSearchId: UUID) = viewModelScope.launch(handleException()) {
            performanceRepository.trackSearchInitiated(trackingSearchId, SearchInitiationSource.USER)
        }
}
