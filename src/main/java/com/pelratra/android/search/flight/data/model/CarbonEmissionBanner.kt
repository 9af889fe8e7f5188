package com.pelratra.android.search.flight.data.model

import searchresults.SearchResultItem

/** The banner about the results' carbon emissions, shown when they are sorted by least CO2. */
class CarbonEmissionBanner(val title: String?, val description: String?) : SearchResultItem
