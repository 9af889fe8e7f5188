package com.pelratra.android.streamingsearch.results.list.hotel

/**
 * Retrofit service for the hotel result list, on the app's server.
 * No compiled code calls it, so it declares no endpoints.
 */
interface HotelListApi
