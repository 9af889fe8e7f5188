package carsearch

/**
 * A streaming car search's progress as its trackers read it: the search's id once the server gave
 * one, whether the first phase and the whole search are done, and how many results came. The
 * search service's state (streamingsearch.service.car.CarSearchState) is the one that holds it.
 */
interface CarSearchState {
    val searchId: String?
    val isFirstPhaseComplete: Boolean
    val isSearchComplete: Boolean
    val rawResultsCount: Int
}
