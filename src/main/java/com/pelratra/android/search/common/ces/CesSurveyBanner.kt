package com.pelratra.android.search.common.ces

import searchresults.SearchResultItem

/**
 * The customer-effort survey row of a results list; [isLastItem] when it closes the list.
 */
data class CesSurveyBanner(val isLastItem: Boolean) : SearchResultItem
