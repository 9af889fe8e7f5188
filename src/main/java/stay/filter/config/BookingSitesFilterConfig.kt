/*
 * Holds booking site filter choices as string-keyed selections, one each.
 */
package stay.filter.config

data class BookingSitesFilterConfig(
    override val items: Map<String, StayFilterSelection>
) : FilterConfig, StayFilterItems
