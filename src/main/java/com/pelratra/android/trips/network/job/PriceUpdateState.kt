package com.pelratra.android.trips.network.job

/**
 * Whether a price update of the saved items is running.
 */
data class PriceUpdateState(val isUpdating: Boolean = false)
