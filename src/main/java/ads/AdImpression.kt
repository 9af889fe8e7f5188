package ads

import searchresults.SearchResultItem

/** An ad placed among a search's results, as a row of the results list. */
interface AdImpression : SearchResultItem
