package searchstate

/** The front door search's state, which its [search.SearchManager] is made with. */
class SearchState
