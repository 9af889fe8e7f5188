/*
 * Turns a FrontDoorState request into an Intent from MainActivityIntentBuilder, with
 * NavigationParams that require login. The default state passes the deleted-account flag through a
 * navigation action to the front door. A search form state instead sends the vertical, an optional
 * validation message and a form context for that vertical as Intent extras.
 */
package com.pelratra.android.frontdoor

import android.content.Context
import android.content.Intent
import com.pelratra.android.MainNavDirections
import com.pelratra.android.frontdoor.FrontDoorState.Default as DefaultState
import com.pelratra.android.frontdoor.FrontDoorState.SearchFormState
import com.pelratra.android.frontdoor.FrontDoorState.SearchFormState.Car as CarSearchState
import com.pelratra.android.frontdoor.FrontDoorState.SearchFormState.Flight as FlightSearchState
import com.pelratra.android.frontdoor.FrontDoorState.SearchFormState.SymeTor as SymeTorSearchState
import com.pelratra.android.frontdoor.FrontDoorState.SearchFormState.Package as PackageSearchState
import com.pelratra.android.frontdoor.FrontDoorState.SearchFormState.Stay as StaysSearchState
import com.pelratra.android.navigation.MainActivityIntentBuilder
import com.pelratra.android.navigation.NavigationParams

class FrontDoorIntentFactory(private val mainIntentBuilder: MainActivityIntentBuilder) : FrontDoorNavigator {

    override fun buildIntent(context: Context, request: FrontDoorState): Intent {
        // Both branches share these params, so every intent this factory builds requires login.
        val params = NavigationParams(requiresLogin = true)

        return when (request) {
            is DefaultState -> {
                // The deletedAccount flag goes inside the navigation action as an argument, not as
                // an Intent extra.
                mainIntentBuilder.build(context, params.with(MainNavDirections.actionToFrontDoor(request.deletedAccount)))
            }
            is SearchFormState -> {
                // The lambda adds extras to the intent that the builder creates, and the
                // navigation params stay without a direction.
                mainIntentBuilder.build(context, params) {
                    putExtra("FrontDoorHelper.EXTRA_SEARCH_VERTICAL", request.searchVertical)
                    // A null, empty or whitespace-only error adds no extra, so the receiver sees
                    // the key as absent rather than blank.
                    if (!request.validationError.isNullOrBlank()) {
                        putExtra("FrontDoorHelper.EXTRA_VALIDATION_ERROR_MESSAGE", request.validationError)
                    }
                    // Each listed subtype adds its own form-context key: a Flight state adds only
                    // the flight key, and the SymeTor state uses the ground-transfer key.
                    when (request) {
                        is FlightSearchState -> putExtra("FrontDoorHelper.EXTRA_FLIGHT_FORM_CONTEXT", request.formContext)
                        is StaysSearchState -> putExtra("FrontDoorHelper.EXTRA_STAYS_FORM_CONTEXT", request.formContext)
                        is CarSearchState -> putExtra("FrontDoorHelper.EXTRA_CAR_FORM_CONTEXT", request.formContext)
                        is PackageSearchState -> putExtra("FrontDoorHelper.EXTRA_PACKAGE_FORM_CONTEXT", request.formContext)
                        is SymeTorSearchState -> putExtra("FrontDoorHelper.EXTRA_GROUND_TRANSFER_FORM_CONTEXT", request.formContext)
                    }
                }
            }
        }
    }
}
