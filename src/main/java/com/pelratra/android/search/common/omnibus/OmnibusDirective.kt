package com.pelratra.android.search.common.omnibus

import searchresults.SearchResultItem

/** The row explaining how results are ranked and priced, as the EU Omnibus directive asks. */
object OmnibusDirective : SearchResultItem

/** The vertical whose results show the Omnibus banner. */
enum class OmnibusProductType { CARS, FLIGHTS, STAYS }
