package com.pelratra.android.streamingsearch.results.list.car

import searchresults.SearchResultItem

/** The row telling that some results have private deals for signed-in users. */
class PrivateDealsBanner : SearchResultItem
