package com.pelratra.android.preferences.password

/**
 * Retrofit service for the account's password, on the app's server.
 * No compiled code calls it yet, so it declares no endpoints.
 */
interface PasswordApi
