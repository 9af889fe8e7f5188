package carsearch

/** The orders a car search's results can be shown in; a search starts in its request's default. */
enum class CarSort {
    RECOMMENDED,
    CHEAPEST,
}
