/*
 * Holds style filter choices as string-keyed selections, one per key.
 */
package stay.filter.config

data class StyleFilterConfig(
    override val items: Map<String, StayFilterSelection>
) : FilterConfig, StayFilterItems
