/*
 * Checks analytics event names and parameter names against one naming pattern, and limits string
 * parameter values to 100 characters.
 */
package com.pelratra.android.core.analytics

import events.AnalyticsEventParam

internal class DefaultEventValidator : EventValidator {

    companion object {
        private const val PARAMETER_VALUE_LENGTH = 100
        /**
         * A name is a letter followed by 1 to 39 letters, digits or underscores (2 to 40
         * characters in total), and must not start with ga_, firebase_ or google_; for example "x"
         * fails and "screen_name" passes.
         */
        private val EVENT_PARAMETER_NAME_REGEX = "^(?!ga_|firebase_|google_)[a-zA-Z][a-zA-Z0-9_]{1,39}$".toRegex()
    }

    override fun validateName(name: String): Boolean {
        return name.matches(EVENT_PARAMETER_NAME_REGEX)
    }

    override fun validateParameters(parameters: List<AnalyticsEventParam>): ValidationResult {
        // Parameter names are checked before values, so if both are bad, the name message is the
        // one returned.
        if (parameters.any { !it.name.matches(EVENT_PARAMETER_NAME_REGEX) }) {
            return ValidationResult.Invalid("Event parameter name must start with an alphabet and should only contain alphanumeric characters and underscores")
        }

        val invalidParameterValues = parameters.any { it is AnalyticsEventParam.StringAnalyticsEventParam && it.value.length > PARAMETER_VALUE_LENGTH }
        return if (invalidParameterValues) {
            ValidationResult.Invalid("String parameter value must not be longer than 100 characters")
        } else {
            ValidationResult.Valid
        }
    }
}
