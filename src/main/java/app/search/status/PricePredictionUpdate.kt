package app.search.status

import searchresults.SearchResultItem

/**
 * A results row carrying a price prediction that arrived after the search's results.
 */
interface PricePredictionUpdate : SearchResultItem
