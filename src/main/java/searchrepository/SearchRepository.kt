package searchrepository

/** The front door search's repository, which its [search.SearchManager] is made with. */
class SearchRepository
