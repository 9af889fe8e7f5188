/*
 * Contract for supplying travel statistics and trip image URLs by posting them into LiveData that
 * the caller supplies.
 */
package com.pelratra.android.trips.controllers

import android.util.Pair
import androidx.lifecycle.MutableLiveData
import travelstats.TravelStats2

interface TripStatsProvider {

    fun getTravelStats(liveData: MutableLiveData<TravelStats2>, forceUpdate: Boolean)

    fun getTripImageUrls(liveData: MutableLiveData<List<Pair<Int, String>>>)

}
