package com.pelratra.android.smarty.net

/**
 * Retrofit service for Smarty locations, on the app's server.
 * No compiled code calls it yet, so it declares no endpoints.
 */
interface SmartyLocationApi
