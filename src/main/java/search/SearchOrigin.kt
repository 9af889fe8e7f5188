package search

/** Where a search was started from; requests carry it as their page type (the api key). */
enum class SearchOrigin(val apiKey: String) {
    FRONT_DOOR("frontdoor"),
}
