package app.search.status

import searchresults.SearchResultItem

/** A car result of the list, at its [position] among the results. */
data class CarResultPosition(val result: Any, val position: Int) : SearchResultItem
