package com.pelratra.android.pricealerts

import androidx.lifecycle.MutableLiveData
import com.pelratra.android.trips.network.job.PriceUpdateState

/**
 * The state of the saved items' price update, for the screens that show it.
 */
class PriceUpdateStateLiveData : MutableLiveData<PriceUpdateState>()
