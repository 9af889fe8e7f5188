package dynamicunitsdata

import com.google.gson.JsonElement
import com.pelratra.android.core.iris.IrisUrl

/**
 * Where the content of a unit that the feed does not hold inline is polled from: its address and
 * the body to send with each poll.
 */
data class DynamicUnitSource(
    val url: IrisUrl? = null,
    val payload: JsonElement? = null,
)
