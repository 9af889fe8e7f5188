package com.pelratra.android.dynamicunits.actions

/**
 * An action a user starts from a dynamic unit; [action] says what it does.
 */
data class DynamicUnitAction(
    val action: Any?,
)
