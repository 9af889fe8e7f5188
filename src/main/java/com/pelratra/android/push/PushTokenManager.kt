package com.pelratra.android.push

/**
 * Retrofit service for push tokens, on the app's server.
 * No compiled code calls it yet, so it declares no endpoints.
 */
interface PushTokenManager
