package com.pelratra.android.dynamicunits.actions

/**
 * An action a user starts from a dynamic unit; [action] says what it does.
 */
data class DynamicUnitAction(
    val action: Any?,
) {
    companion object {
        /** The kinds of action the app runs, named as the feed request lists them. */
        fun values(): Array<String> = arrayOf(DynamicUnitLinkAction::class.java.simpleName)
    }
}
