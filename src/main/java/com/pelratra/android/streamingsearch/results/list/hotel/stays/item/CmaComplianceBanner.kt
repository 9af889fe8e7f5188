package com.pelratra.android.streamingsearch.results.list.hotel.stays.item

import androidx.annotation.StringRes
import searchresults.SearchResultItem

/** The banner telling how the cheapest order ranks stays ([textId]), linking to the company page [url]. */
class CmaComplianceBanner(@StringRes val textId: Int, val url: String) : SearchResultItem

/** The list's name for the European ranking criteria row. */
typealias EuropeanDisclaimerItem = CmaComplianceBanner
