package dynamicunitsdata

/**
 * The front-door vertical whose feed a dynamic unit belongs to.
 */
enum class DynamicUnitVertical {
    FLIGHTS,
    HOTELS,
    CARS,
    PACKAGES,
    GROUND_TRANSPORTATION,
}
