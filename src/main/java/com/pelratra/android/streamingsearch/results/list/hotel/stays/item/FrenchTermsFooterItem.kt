package com.pelratra.android.streamingsearch.results.list.hotel.stays.item

import searchresults.SearchResultItem

/** The list's last row under French law: the link to the site's legal notice ([impressumUrl]). */
class FrenchTermsFooterItem(val impressumUrl: String) : SearchResultItem

/** The list's name for the French legal notice row. */
typealias FrenchDisclaimerFooterItem = FrenchTermsFooterItem
