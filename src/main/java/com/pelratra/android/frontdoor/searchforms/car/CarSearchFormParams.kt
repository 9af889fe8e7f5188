package com.pelratra.android.frontdoor.searchforms.car

import com.pelratra.android.streamingsearch.model.car.CarSearchLocationParams
import java.time.LocalDate
import java.time.LocalTime

/** What the car search form holds so far; the sticky header is built from it. */
data class CarSearchFormParams(
    val pickupLocation: CarSearchLocationParams? = null,
    val pickupDate: LocalDate? = null,
    val pickupTime: LocalTime? = null,
    val dropoffLocation: CarSearchLocationParams? = null,
    val dropoffDate: LocalDate? = null,
    val dropoffTime: LocalTime? = null,
)
