package com.pelratra.android.frontdoor.searchforms.packages

import android.app.Application
import com.pelratra.android.frontdoor.FrontDoorVertical
import com.pelratra.android.frontdoor.searchforms.FrontDoorFormViewModel

/**
 * The package search form of the front door.
 */
class PackageFormViewModel(app: Application) : FrontDoorFormViewModel<PackageSearchFormContext>(app, FrontDoorVertical.PACKAGES)
