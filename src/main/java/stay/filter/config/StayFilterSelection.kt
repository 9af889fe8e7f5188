/*
 * Describes one filter option's display and state; isVisible defaults to true.
 */
package stay.filter.config

data class StayFilterSelection(
    val id: Any?,
    val isVisible: Boolean = true,
    val isEnabled: Boolean,
    val label: String,
    val isSelected: Boolean,
    val priceText: String?
)
