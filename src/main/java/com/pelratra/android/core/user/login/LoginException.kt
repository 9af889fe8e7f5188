/*
 * Unchecked login failure that carries no message or cause.
 */
package com.pelratra.android.core.user.login

class LoginException : RuntimeException()
