package com.pelratra.android.subscriptions.repository

/**
 * Retrofit service for subscriptions, on the app's server.
 * No compiled code calls it yet, so it declares no endpoints.
 */
interface SubscriptionsApi
