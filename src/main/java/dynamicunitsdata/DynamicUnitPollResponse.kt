package dynamicunitsdata

import units.DynamicUnit

/**
 * One answer of a unit's source: the unit once it has content, whether polling is over, and the
 * id to send with the next poll.
 */
data class DynamicUnitPollResponse(
    val unit: DynamicUnit? = null,
    val isPollingComplete: Boolean = true,
    val pollingId: String? = null,
)
