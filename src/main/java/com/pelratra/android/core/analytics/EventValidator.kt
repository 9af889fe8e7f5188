package com.pelratra.android.core.analytics

import events.AnalyticsEventParam

/**
 * Checks an analytics event's name and parameters before it is sent.
 */
interface EventValidator {
    fun validateName(name: String): Boolean
    fun validateParameters(parameters: List<AnalyticsEventParam>): ValidationResult
}

sealed class ValidationResult {
    object Valid : ValidationResult()
    data class Invalid(val reason: String) : ValidationResult()
}
