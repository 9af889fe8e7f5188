package com.pelratra.android.dateselector.calendar.net

/**
 * Retrofit service for the date selector's calendar prices, on the app's server.
 * No compiled code calls it yet, so it declares no endpoints.
 */
interface CalendarPricesApi
