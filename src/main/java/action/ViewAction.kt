package action

/**
 * An action a view emits for its host to handle.
 */
interface ViewAction
