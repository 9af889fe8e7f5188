package com.pelratra.android.trips.details

/**
 * An action that the trip details screen hands to its child views.
 */
sealed interface TripDetailsChildAction

/** Clears the child action shown, such as the prompt to add a shared trip. */
object ClearChildAction : TripDetailsChildAction
