/*
 * Callback that records a search response of any type T.
 */
package app.analytics.events

interface SearchResultTracker<T> {
    fun trackSearch(response: T)
}
