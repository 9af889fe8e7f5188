/*
 * Filter-use callbacks for the flight, hotel and car verticals.
 */
package app.analytics.events

interface FilterTracker {
    fun flightFilters()
    fun hotelFilters()
    fun carFilters()
}
