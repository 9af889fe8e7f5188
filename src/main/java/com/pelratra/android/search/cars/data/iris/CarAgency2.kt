package com.pelratra.android.search.cars.data.iris

/**
 * A car rental agency, as the poll response lists it by code.
 */
class CarAgency2
