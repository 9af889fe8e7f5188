/*
 * Supplies brand and logged-in strings used as default analytics event parameters.
 */
package com.pelratra.android.core.analytics

interface CommonParametersProvider {
    val brandParameterValue: String
    val loggedInParameterValue: String
}
