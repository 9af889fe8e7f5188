package com.pelratra.android.search.common.ad.inlinead

import ads.AdDisplayModel
import searchresults.SearchResultItem

/** An ad placed among a search's results. */
class InlineAd(val ad: AdDisplayModel) : SearchResultItem
