package com.pelratra.android.search.hotels.filters.model

/** A filter of stays by distance from a place: whether it is on and the place's name. */
class HotelLocationFilter(val isActive: Boolean, val selectedLocation: String?)
