package dialogs

/**
 * How the transaction that adds a dialog is committed.
 */
enum class FragmentTransactionMode {
    COMMIT,
    ALLOWING_STATE_LOSS,
}
