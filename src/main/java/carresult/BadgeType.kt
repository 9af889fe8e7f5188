package carresult

/** The badges a car result's booking option may carry, by the name the server gives them. */
enum class BadgeType {
    FREE_CANCELLATION,
    UNKNOWN;

    companion object {
        @JvmStatic
        fun from(name: String?): BadgeType = entries.firstOrNull { it.name.equals(name, ignoreCase = true) } ?: UNKNOWN
    }
}
