/*
 * Search-start callbacks for the flight, hotel and car verticals.
 */
package app.analytics.events

interface SearchTracker {
    fun flightSearch()
    fun hotelSearch()
    fun carSearch()
}
