/*
 * Holds neighborhood filter choices as string-keyed selections, one per key.
 */
package stay.filter.config

data class NeighborhoodsStayFilterConfig(
    override val items: Map<String, StayFilterSelection>
) : FilterConfig, StayFilterItems
