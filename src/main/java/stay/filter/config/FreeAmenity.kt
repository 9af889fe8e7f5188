/*
 * Enumerates five fixed free-amenity constants; ordinals follow declaration order.
 */
package stay.filter.config

enum class FreeAmenity {
    FREE_BREAKFAST,
    FREE_PARKING,
    FREE_CANCELLATION,
    FREE_WIFI,
    FREE_AIRPORT_SHUTTLE
}
