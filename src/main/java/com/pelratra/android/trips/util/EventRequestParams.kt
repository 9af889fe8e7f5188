package com.pelratra.android.trips.util

/**
 * The form fields of a trip event edit; values are sent as their text, and a null value is left
 * out, as a form sends no field that has none.
 */
class EventRequestParams : HashMap<String, Any?>() {
    override fun put(key: String, value: Any?): Any? = if (value == null) remove(key) else super.put(key, value)
}
