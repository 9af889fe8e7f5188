package com.pelratra.android.account.history

import android.app.Application
import com.pelratra.android.streamingsearch.results.list.car.CarSearchPerformanceTracker
import com.pelratra.android.streamingsearch.results.list.flight.FlightSearchPerformanceTracker
import com.pelratra.android.streamingsearch.results.list.hotel.StaySearchPerformanceTracker

/** The account history's trips preferences (AccountHistoryModule), made with the three search performance trackers. */
class TripsPrefs(
    private val application: Application,
    private val flightSearchPerformanceTracker: FlightSearchPerformanceTracker,
    private val staySearchPerformanceTracker: StaySearchPerformanceTracker,
    private val carSearchPerformanceTracker: CarSearchPerformanceTracker,
)
