/*
 * Builds the price alerts list's rows from each alert's details. Each branch makes a title from a
 * string resource, marks the row expired when the watched start date is before today, and picks an
 * open action. Details of any other kind, or none, get the search key (else the type's name) as
 * title, are never expired and have no action. Only a car alert with both dates can start a
 * search, the car results.
 */
package com.pelratra.android.pricealerts.newpricealerts.models

import android.content.Context
import android.content.Intent
import actions.FragmentActionHandler
import com.pelratra.android.R
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.any.AdapterItem
import com.pelratra.android.pricealerts.model.CarsExactDatesPriceAlertDetails
import com.pelratra.android.pricealerts.model.FlightsExactDatesPriceAlertDetails
import com.pelratra.android.pricealerts.model.HotelsExactDatesPriceAlertDetails
import com.pelratra.android.pricealerts.model.PriceAlert
import com.pelratra.android.search.cars.streamingsearch.StreamingCarSearchRequest
import com.pelratra.android.streamingsearch.model.car.CarSearchLocationParams
import com.pelratra.android.streamingsearch.results.list.car.CarSearchResultsActivity
import java.time.LocalDate
import java.time.LocalTime
import java.util.UUID

/**
 * Makes the price alerts list's alert rows, with the actions the list's view model sets first: a car
 * alert's row opens that car search; the list opens no stays or flights search.
 */
class PriceAlertViewModelFactory(private val context: Context) {

    /**
     * No-op until set; each row keeps the callbacks current when it was made, so setting one later
     * does not reach rows already built.
     */
    private var switchAction: (PriceAlert, Boolean) -> Unit = { _, _ -> }
    private var foregroundClick: (PriceAlertViewModel<*>) -> Unit = {}
    private var deleteClicked: (PriceAlert) -> Unit = {}
    private var cancelClicked: (PriceAlertViewModel<*>) -> Unit = {}

    fun setSwitchAction(action: (PriceAlert, Boolean) -> Unit) { switchAction = action }

    fun setForegroundClick(action: (PriceAlertViewModel<*>) -> Unit) { foregroundClick = action }

    fun setDeleteButtonClicked(action: (PriceAlert) -> Unit) { deleteClicked = action }

    fun setCancelButtonClicked(action: (PriceAlertViewModel<*>) -> Unit) { cancelClicked = action }

    /** The row of [alert]; a search it starts is tracked with the tracker of its vertical. */
    fun createViewModel(
        alert: PriceAlert,
        trackFlightSearch: (UUID) -> Unit,
        trackStaySearch: (UUID) -> Unit,
        trackCarSearch: (UUID) -> Unit,
    ): AdapterItem {
        // Read from the device clock for each row; a start date before today marks the row
        // expired, one falling today does not.
        val today = LocalDate.now()
        return when (val details = alert.details) {
            is CarsExactDatesPriceAlertDetails -> {
                // Dates are ISO text here; a malformed one makes createViewModel throw.
                val pickupDate = details.pickupDate?.let(LocalDate::parse)
                val title = context.getString(R.string.PRICE_ALERTS_CAR_TITLE, details.pickupLocation, details.dropoffLocation, details.pickupDate, details.dropoffDate)
                row(alert, details, title, pickupDate?.isBefore(today) == true, carSearch(details, trackCarSearch))
            }
            is FlightsExactDatesPriceAlertDetails -> {
                // A one-way search shows only its departure date; with neither date this part is
                // empty.
                val dates = listOfNotNull(details.departureDate, details.returnDate).joinToString(" – ")
                val title = context.getString(R.string.PRICE_ALERTS_FLIGHT_TITLE, details.origin, details.destination, dates)
                row(alert, details, title, details.departureDate?.let(LocalDate::parse)?.isBefore(today) == true, null)
            }
            is HotelsExactDatesPriceAlertDetails -> {
                // The place is the city name, else the stay id, else the city id; a missing date
                // shows as empty.
                val title = context.getString(R.string.PRICE_ALERTS_STAY_TITLE, details.cityName ?: details.hotelId ?: details.cityId, details.checkInDate ?: "", details.checkOutDate ?: "")
                row(alert, details, title, details.checkInDate?.isBefore(today) == true, null)
            }
            else -> row(alert, details, alert.searchKey ?: alert.type?.name.orEmpty(), false, null)
        }
    }

    private fun <T> row(alert: PriceAlert, details: T, title: String, isExpired: Boolean, openAction: FragmentActionHandler?) =
        PriceAlertViewModel(alert, details, title, isExpired, openAction, switchAction, foregroundClick, deleteClicked, cancelClicked)

    /** Opens the car results on the alert's search, at noon on both dates. */
    private fun carSearch(details: CarsExactDatesPriceAlertDetails, track: (UUID) -> Unit): FragmentActionHandler? {
        // Without both dates there is no search to start, and the row gets no open action.
        val pickupDate = details.pickupDate?.let(LocalDate::parse) ?: return null
        val dropoffDate = details.dropoffDate?.let(LocalDate::parse) ?: return null
        // Built once when the row is made; each tap reuses the same request.
        val request = StreamingCarSearchRequest(
            place(details.pickupLocation), pickupDate, LocalTime.NOON, place(details.dropoffLocation), dropoffDate, LocalTime.NOON, null,
        )
        // Each run tracks a fresh id before starting the results; the id is not put into the
        // request.
        return FragmentActionHandler { activity, _ ->
            track(UUID.randomUUID())
            activity.startActivity(Intent(activity, CarSearchResultsActivity::class.java).putExtra(CarSearchResultsActivity.EXTRA_REQUEST, request))
        }
    }

    /** A car search key's place: a city id (digits) or an airport code. */
    private fun place(code: String?): CarSearchLocationParams {
        // Only digits make a city: "12345" is a city id, "JFK" an airport code; null counts as an
        // airport, and an empty string, having no non-digit, as a city.
        val isCity = code?.all(Char::isDigit) == true
        // The code fills the first two slots, then the fourth for a city or the sixth for an
        // airport, with the other left null.
        return CarSearchLocationParams(code, code, null, code.takeIf { isCity }, null, code.takeUnless { isCity }, null)
    }
}
