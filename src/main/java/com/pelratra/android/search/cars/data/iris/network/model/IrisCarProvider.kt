package com.pelratra.android.search.cars.data.iris.network.model

/**
 * A booking provider of a car search, as the poll response lists it by code: its name and logo.
 */
data class IrisCarProvider(val name: String? = null, val logoUrl: String? = null)
