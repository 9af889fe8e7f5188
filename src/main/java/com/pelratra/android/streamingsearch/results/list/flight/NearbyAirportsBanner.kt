package com.pelratra.android.streamingsearch.results.list.flight

import com.pelratra.android.streamingsearch.service.flight.iris.SavingInfo
import searchresults.SearchResultItem

/** The banner offering the savings of flying from or to a nearby airport. */
class NearbyAirportsBanner(val savingInfo: SavingInfo) : SearchResultItem
