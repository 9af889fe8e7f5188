package com.pelratra.android.pricealerts

import com.pelratra.android.trips.network.job.PriceUpdateState

/**
 * Holds the state of the saved items' price update.
 */
interface PriceUpdateStateSource {
    fun getCurrentStateData(): PriceUpdateState

    fun newStateData(updatedData: PriceUpdateState)
}
