/*
 * Lifecycle states of a search, including error and expired outcomes.
 */
package app.search.status;

public enum SearchStatus {
    SEARCH_NOT_STARTED,
    SEARCH_STARTING,
    SEARCH_STARTED,
    FIRST_PHASE_COMPLETE,
    ERROR,
    EXPIRED,
}
