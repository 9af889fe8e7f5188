/*
 * Redirect callbacks for the flight, hotel and car verticals.
 */
package app.analytics.events

interface RedirectTracker {
    fun flightRedirect()
    fun hotelRedirect()
    fun carRedirect()
}
