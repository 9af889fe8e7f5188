package uistate

/**
 * Marker for the immutable state a screen renders.
 */
interface UiState
