package com.pelratra.android.account.history

/**
 * Retrofit service for the account's search history, on the app's server.
 * No compiled code calls it yet, so it declares no endpoints.
 */
interface AccountHistoryApi
