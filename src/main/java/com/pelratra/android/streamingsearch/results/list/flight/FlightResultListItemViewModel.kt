package com.pelratra.android.streamingsearch.results.list.flight

/**
 * The view model that a payment fee row's binding (PaymentFeeListItemBinding) is given; the fee row
 * reads nothing from it, and the flight results list has no fee row to give it.
 */
class FlightResultListItemViewModel
