package com.pelratra.android.streamingsearch.results.list.hotel.stays.item

import android.content.Context
import com.pelratra.android.R
import searchresults.SearchResultItem

/** The travel policy of the business traveller's [company], one line per policy item. */
class TravelPolicyBanner(policyItems: List<String>, company: String, context: Context) : SearchResultItem {
    val text: String = context.getString(R.string.STAYS_TRAVEL_POLICY_BANNER_TITLE, company) + "\n" + policyItems.joinToString("\n")
}

/** The list's name for the travel policy row. */
typealias K4bPoliciesItem = TravelPolicyBanner
