package events

import android.os.Bundle

/**
 * An analytics event: its name and its parameters.
 */
data class AnalyticsEvent(
    val name: String,
    val parameters: List<AnalyticsEventParam> = emptyList()
)

/**
 * A named parameter of an analytics event.
 */
sealed class AnalyticsEventParam {

    abstract val name: String

    data class StringAnalyticsEventParam(override val name: String, val value: String) : AnalyticsEventParam()

    data class LongAnalyticsEventParam(override val name: String, val value: Long) : AnalyticsEventParam()
}

/** The event's parameters as the analytics SDK takes them. */
fun AnalyticsEvent.toBundle(): Bundle = Bundle().apply {
    parameters.forEach {
        when (it) {
            is AnalyticsEventParam.StringAnalyticsEventParam -> putString(it.name, it.value)
            is AnalyticsEventParam.LongAnalyticsEventParam -> putLong(it.name, it.value)
        }
    }
}
