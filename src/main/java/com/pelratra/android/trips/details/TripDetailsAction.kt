/*
 * Sealed set of actions the trip details screen can emit, each also a LoginAction. It covers retry
 * and dismiss, running a save-to-trips action, opening the contact-airline dialog and showing a
 * snackbar message.
 */
package com.pelratra.android.trips.details

import com.pelratra.android.core.ui.tooling.view.SnackbarMessage as UiMessage
import com.pelratra.android.trips.details.data.TripDirectoryAirline
import com.pelratra.android.trips.savetotrips.SaveToTripsAction
import uiactions.LoginAction

sealed interface TripDetailsAction : LoginAction {
    object RetryAction : TripDetailsAction

    object DismissAction : TripDetailsAction

    data class ExecuteSaveToTripsAction(val action: SaveToTripsAction) : TripDetailsAction

    data class OpenContactAirlineDialog(val airline: TripDirectoryAirline) : TripDetailsAction

    data class ShowSaveToTripActionMessage(val message: UiMessage) : TripDetailsAction
}
