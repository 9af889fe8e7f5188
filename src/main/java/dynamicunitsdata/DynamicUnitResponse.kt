package dynamicunitsdata

import units.DynamicUnit

/**
 * One unit of the feed response: its content inline, or the source to poll it from.
 */
data class DynamicUnitResponse(
    val source: DynamicUnitSource? = null,
    val unit: DynamicUnit? = null,
)
