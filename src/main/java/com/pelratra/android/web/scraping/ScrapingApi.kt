package com.pelratra.android.web.scraping

/**
 * Retrofit service for scraping, on the app's server.
 * No compiled code calls it yet, so it declares no endpoints.
 */
interface ScrapingApi
