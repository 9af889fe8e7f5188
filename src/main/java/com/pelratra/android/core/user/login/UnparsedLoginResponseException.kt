/*
 * Failure whose message is the raw body that could not be parsed.
 */
package com.pelratra.android.core.user.login

class UnparsedLoginResponseException(rawBody: String) : RuntimeException(rawBody)
