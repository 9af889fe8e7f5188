package carbadges

/** A badge a car result can carry on its row, as the server names it. */
enum class CarBadgeType { CONTACTLESS, FREE_CANCELLATION, HYBRID }
