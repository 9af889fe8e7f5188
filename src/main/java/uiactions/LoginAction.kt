package uiactions

/**
 * An action of a screen's UI that may need the user to be signed in.
 */
interface LoginAction
