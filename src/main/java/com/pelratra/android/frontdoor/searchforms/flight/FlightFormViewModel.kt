package com.pelratra.android.frontdoor.searchforms.flight

import android.app.Application
import com.pelratra.android.frontdoor.FrontDoorVertical
import com.pelratra.android.frontdoor.searchforms.FrontDoorFormViewModel

/**
 * The flight search form of the front door.
 */
class FlightFormViewModel(app: Application) : FrontDoorFormViewModel<FlightSearchFormContext>(app, FrontDoorVertical.FLIGHTS)
