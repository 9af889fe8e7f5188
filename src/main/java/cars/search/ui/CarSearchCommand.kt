package cars.search.ui

/**
 * Commands emitted by [CarSearchViewModel] when the car search state changes.
 */
sealed class CarSearchCommand {
    /**
     * Nullable so an error can still be reported when no cause is known.
     */
    data class ShowErrorDialog(val throwable: Throwable?) : CarSearchCommand()
    data object HideProgressBarForError : CarSearchCommand()
    data object SearchNotStarted : CarSearchCommand()
    data object UpdateContent : CarSearchCommand()
}
