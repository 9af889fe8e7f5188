package snapshot

/** The vertical of a results snapshot. */
enum class SearchResultsSnapshotType(val verticalName: String) {
    CARS("cars"), FLIGHTS("flights"), HOTELS("hotels")
}
