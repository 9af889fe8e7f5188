package com.pelratra.android.trips.util

/**
 * The form fields of a trip event edit; values are sent as their text.
 */
class EventRequestParams : HashMap<String, Any?>()
