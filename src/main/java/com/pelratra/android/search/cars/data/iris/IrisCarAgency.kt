package com.pelratra.android.search.cars.data.iris

/**
 * A car rental agency, as the poll response lists it by code: where its logo is.
 */
class IrisCarAgency(val logoUrl: String?)
