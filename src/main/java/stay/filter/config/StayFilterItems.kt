/*
 * Exposes filter choices as a string-keyed map of selection entries.
 */
package stay.filter.config

interface StayFilterItems {
    val items: Map<String, StayFilterSelection>
}
