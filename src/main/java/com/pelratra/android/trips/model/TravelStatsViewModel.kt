package com.pelratra.android.trips.model

import android.util.Pair
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pelratra.android.trips.controllers.TripStatsProvider
import travelstats.TravelStats2

/**
 * The travel stats screen's data: the stats and the trip images by year, both posted by
 * [tripStatsProvider].
 */
class TravelStatsViewModel(private val tripStatsProvider: TripStatsProvider) : ViewModel() {

    private val travelStats = MutableLiveData<TravelStats2>()
    private val tripImageUrls = MutableLiveData<List<Pair<Int, String>>>()

    fun getTravelStats(): LiveData<TravelStats2> = travelStats

    fun getTripImageUrls(): LiveData<List<Pair<Int, String>>> = tripImageUrls

    /** Loads the stats, from the server if the stored ones are stale, and the trip images. */
    fun update() {
        tripStatsProvider.getTravelStats(travelStats, false)
        tripStatsProvider.getTripImageUrls(tripImageUrls)
    }
}
