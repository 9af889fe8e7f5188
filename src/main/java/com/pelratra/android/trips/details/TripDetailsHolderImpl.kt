package com.pelratra.android.trips.details

/**
 * The app's one [TripDetailsHolder].
 */
class TripDetailsHolderImpl : TripDetailsHolder
