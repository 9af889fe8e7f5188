package clientfeatures

/**
 * Screens the app can open from a unit; the feed request lists them.
 */
enum class ClientScreenType {
    FRONT_DOOR,
    SEARCH_FORM,
    RESULTS,
}
