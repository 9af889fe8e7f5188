package com.pelratra.android.smarty

import com.pelratra.android.core.user.model.business.Company

/** What the place list (SmartyAdapter) asks of the search form that shows it. */
interface SmartyAdapterDataProvider {
    fun getCurrentK4BCompany(): Company?

    fun shouldUpsellSearchHistory(): Boolean

    fun isHideMulticityHistory(): Boolean

    fun isFlightStyle(): Boolean

    fun getCurrentLocationConfig(): SmartyCurrentLocationConfig

    fun getTextInSearchBox(): String

    fun hasTextInSearchBox(): Boolean

    fun getOriginCityNameForPopularResults(): String?
}
