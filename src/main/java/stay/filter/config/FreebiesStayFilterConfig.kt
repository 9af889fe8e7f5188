/*
 * Holds freebies filter choices as string-keyed selections, one per key.
 */
package stay.filter.config

data class FreebiesStayFilterConfig(
    override val items: Map<String, StayFilterSelection>
) : FilterConfig, StayFilterItems
