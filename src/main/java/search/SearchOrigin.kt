package search

/** Where a search was started from; requests carry it as their page type. */
enum class SearchOrigin {
    FRONT_DOOR,
}
