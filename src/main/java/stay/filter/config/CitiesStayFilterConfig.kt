/*
 * Holds city filter choices as string-keyed selections, one per key.
 */
package stay.filter.config

data class CitiesStayFilterConfig(
    override val items: Map<String, StayFilterSelection>
) : FilterConfig, StayFilterItems
