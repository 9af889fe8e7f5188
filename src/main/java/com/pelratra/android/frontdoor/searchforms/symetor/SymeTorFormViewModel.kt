package com.pelratra.android.frontdoor.searchforms.symetor

import android.app.Application
import com.pelratra.android.frontdoor.FrontDoorVertical
import com.pelratra.android.frontdoor.searchforms.FrontDoorFormViewModel

/**
 * The ground transfer search form of the front door.
 */
class SymeTorFormViewModel(app: Application) : FrontDoorFormViewModel<SymeTorSearchFormContext>(app, FrontDoorVertical.GROUND_TRANSPORTATION)
