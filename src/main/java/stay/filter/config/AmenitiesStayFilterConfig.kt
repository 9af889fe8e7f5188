/*
 * Holds amenity filter choices as string-keyed selections, one per key.
 */
package stay.filter.config

data class AmenitiesStayFilterConfig(
    override val items: Map<String, StayFilterSelection>
) : FilterConfig, StayFilterItems
