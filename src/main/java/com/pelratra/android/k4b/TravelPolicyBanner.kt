package com.pelratra.android.k4b

import android.content.Context
import com.pelratra.android.R
import searchresults.SearchResultItem

/**
 * A results row telling which of the company's travel policies the results were checked against.
 */
class TravelPolicyBanner(context: Context, appliedTravelPolicies: List<Any?>) : SearchResultItem {
    val title: String = context.getString(R.string.TRAVEL_POLICY_BANNER_TITLE)
    val policies: String = appliedTravelPolicies.joinToString(", ")
}
