package com.pelratra.android.streamingsearch.results.list.hotel.stays.item

import android.content.Context
import com.pelratra.android.streamingsearch.results.list.DisclaimerHeaderViewModel
import searchresults.SearchResultItem

/** The ranking criteria header that French law asks of a results list. */
class FrenchTermsHeaderItem(disclaimer: DisclaimerHeaderViewModel, context: Context) : SearchResultItem {
    val text: String = context.getString(disclaimer.titleId) + "\n" + context.getString(disclaimer.textId)
}

/** The list's name for the French ranking criteria row. */
typealias FrenchDisclaimerItem = FrenchTermsHeaderItem
