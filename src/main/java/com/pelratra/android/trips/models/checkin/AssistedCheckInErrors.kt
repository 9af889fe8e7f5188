/*
 * Turns the body of the server's 400 answer to an assisted check-in into a list of error codes,
 * and tells for each field whether its code is in that list. fromString builds the object with
 * Gson, and each has...Error method is a plain membership test, so the order of the codes and any
 * duplicates make no difference.
 */
package com.pelratra.android.trips.models.checkin

import com.google.gson.Gson

/**
 * The check-in data the server found missing, from the body of its 400 answer: one error code per
 * missing field.
 */
class AssistedCheckInErrors(
    val errors: List<String> = emptyList(),
) {
    /**
     * Each check is an exact, case-sensitive string match against the list; an empty list makes
     * every check false.
     */
    fun hasFirstNameMissingError() = FIRST_NAME_MISSING in errors
    fun hasMiddleNameMissingError() = MIDDLE_NAME_MISSING in errors
    fun hasLastNameMissingError() = LAST_NAME_MISSING in errors
    fun hasEmailAddressError() = EMAIL_ADDRESS_MISSING in errors
    fun hasTravelerNoFoundError() = TRAVELER_NOT_FOUND in errors
    fun hasReferenceNumberError() = REFERENCE_NUMBER_MISSING in errors
    fun hasFlightNumberError() = FLIGHT_NUMBER_MISSING in errors
    fun hasConfirmationNumberError() = CONFIRMATION_NUMBER_MISSING in errors

    companion object {
        const val FIRST_NAME_MISSING = "FIRST_NAME_MISSING"
        const val MIDDLE_NAME_MISSING = "MIDDLE_NAME_MISSING"
        const val LAST_NAME_MISSING = "LAST_NAME_MISSING"
        const val EMAIL_ADDRESS_MISSING = "EMAIL_ADDRESS_MISSING"
        const val TRAVELER_NOT_FOUND = "TRAVELER_NOT_FOUND"
        const val REFERENCE_NUMBER_MISSING = "REFERENCE_NUMBER_MISSING"
        const val FLIGHT_NUMBER_MISSING = "FLIGHT_NUMBER_MISSING"
        const val CONFIRMATION_NUMBER_MISSING = "CONFIRMATION_NUMBER_MISSING"

        /**
         * Gson maps the JSON field "errors" onto the list; JSON that cannot be parsed makes Gson
         * throw instead of returning an empty result.
         */
        @JvmStatic
        fun fromString(json: String): AssistedCheckInErrors = Gson().fromJson(json, AssistedCheckInErrors::class.java)
    }
}
