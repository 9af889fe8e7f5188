package snapshot

/** The search a results snapshot is taken of. */
interface SnapshotSearchState {
    val searchId: String?
}
