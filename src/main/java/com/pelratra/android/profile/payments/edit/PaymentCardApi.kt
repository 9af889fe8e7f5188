package com.pelratra.android.profile.payments.edit

/**
 * Retrofit service for payment cards, on the app's server.
 * No compiled code calls it yet, so it declares no endpoints.
 */
interface PaymentCardApi
