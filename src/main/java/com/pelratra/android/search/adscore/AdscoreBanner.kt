package com.pelratra.android.search.adscore

import searchresults.SearchResultItem

/** The row telling how results are ranked and paid for (Australian consumer law). */
object AdscoreBanner : SearchResultItem

/** The list's name for the ranking disclaimer row. */
typealias AdScoreItem = AdscoreBanner
