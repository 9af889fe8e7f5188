/*
 * Launches the search form activity for one front door vertical, building the intent with that
 * form's own factory and optionally seeding it with a flight origin. Origins are converted only
 * for packages and ground transportation.
 */
package com.pelratra.android.frontdoor

import actions.FragmentActionHandler
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.pelratra.android.frontdoor.searchforms.car.CarSearchFormActivity
import com.pelratra.android.frontdoor.searchforms.flight.FlightSearchFormActivity
import com.pelratra.android.frontdoor.searchforms.symetor.SymeTorSearchFormActivity
import com.pelratra.android.frontdoor.searchforms.hotel.HotelSearchFormActivity
import com.pelratra.android.frontdoor.searchforms.packages.PackageSearchFormActivity
import com.pelratra.android.search.common.model.SymeTorSearchParams
import com.pelratra.android.streamingsearch.model.flight.FlightSearchAirportParams
import com.pelratra.android.streamingsearch.model.packages.PackageSearchOriginParams

/**
 * Action to launch the search form for selected vertical
 */
data class OpenSearchFormAction(
    private val searchVertical: FrontDoorVertical,
    private val flightOrigin: FlightSearchAirportParams? = null
) : FragmentActionHandler {

    override fun execute(activity: FragmentActivity, fragment: Fragment?) {
        // This when is used as a value with no else branch, so it must name every
        // FrontDoorVertical; a new vertical will not compile until it gets a branch here.
        val intent = when (searchVertical) {
            FrontDoorVertical.FLIGHTS -> FlightSearchFormActivity.createIntentForFrontDoor(activity, flightOrigin)
            // Hotels and cars ignore flightOrigin, so two actions differing only in origin open
            // the same form.
            FrontDoorVertical.HOTELS -> HotelSearchFormActivity.createIntentForFrontDoor(activity)
            FrontDoorVertical.CARS -> CarSearchFormActivity.createIntentForFrontDoor(activity)
            // A null origin stays null rather than being converted.
            FrontDoorVertical.PACKAGES ->
                PackageSearchFormActivity.createIntentForFrontDoor(
                    activity,
                    flightOrigin?.let { PackageSearchOriginParams.from(it) })
            FrontDoorVertical.GROUND_TRANSPORTATION ->
                SymeTorSearchFormActivity.createIntentForFrontDoor(
                    activity,
                    flightOrigin?.let {
                        SymeTorSearchParams.toSymeTorSearchParams(it)
                    })
        }

        activity.startActivity(intent)
    }
}
