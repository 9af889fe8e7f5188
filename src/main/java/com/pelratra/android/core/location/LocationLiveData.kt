package com.pelratra.android.core.location

import android.location.Location
import androidx.lifecycle.LiveData

/**
 * The device's last known location; observers get it refreshed when they start observing.
 */
class LocationLiveData : LiveData<Location?>() {

    private var locationGenerator: LocationGenerator? = null

    fun setLocationGenerator(generator: LocationGenerator) {
        locationGenerator = generator
    }

    /** Reads the location again, publishes it and returns it. Safe on any thread. */
    fun refresh(): Location? = locationGenerator?.lastKnownLocation().also { postValue(it) }

    override fun onActive() {
        super.onActive()
        refresh()
    }
}
