/*
 * Carries the currency to display and a map of conversion rates as a single result list item.
 */
package com.pelratra.android.streamingsearch.results.list.car

import searchresults.SearchResultItem

data class CurrencyBannerDataItem(
    val displayCurrency: String,
    val conversionRates: Map<String, Float>,
) : SearchResultItem
