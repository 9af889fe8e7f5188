package com.pelratra.android.smarty.net

/**
 * Retrofit service for basic Smarty lookups, on the app's server.
 * No compiled code calls it yet, so it declares no endpoints.
 */
interface SmartyBasicApi
