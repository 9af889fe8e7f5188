package dynamicunitsdata

import units.DynamicUnit

/**
 * A unit of the front-door feed: its id, the vertical it is shown in, and its content or the
 * source to poll the content from. Units without either are client-side units, known by id.
 */
data class DynamicUnitData(
    val unitId: String,
    val vertical: DynamicUnitVertical? = null,
    val source: DynamicUnitSource? = null,
    val unit: DynamicUnit? = null,
)
