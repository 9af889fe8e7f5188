package com.pelratra.android.frontdoor.searchforms.hotel

import android.app.Application
import com.pelratra.android.frontdoor.FrontDoorVertical
import com.pelratra.android.frontdoor.searchforms.FrontDoorFormViewModel

/**
 * The stays search form of the front door.
 */
class HotelFormViewModel(app: Application) : FrontDoorFormViewModel<StaysSearchFormContext>(app, FrontDoorVertical.HOTELS)
