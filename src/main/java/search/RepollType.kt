package search

/** Why a search is run again on the server: its place or filters changed (REPOLL). */
enum class RepollType {
    REPOLL,
}
