package events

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
