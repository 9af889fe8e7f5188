package com.pelratra.android.streamingsearch.params

import com.pelratra.android.streamingsearch.model.car.CarSearchLocationParams
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime

/** The pickup and dropoff times a car search form starts with. */
data class CarSearchRequestDateTimes(
    val pickupLocalDateTime: LocalDateTime,
    val dropoffLocalDateTime: LocalDateTime,
)

private const val DEFAULT_DAYS_AHEAD = 7L
private const val DEFAULT_RENTAL_DAYS = 3L
private val DEFAULT_TIME: LocalTime = LocalTime.NOON

/**
 * The stored pickup and dropoff when both are given and the pickup hasn't passed; otherwise a
 * rental of three days from a week ahead, at noon. [location] is the pickup place they are for.
 */
@Suppress("UNUSED_PARAMETER")
fun getCarSearchRequestDateTimes(
    location: CarSearchLocationParams?,
    pickupDateTime: LocalDateTime? = null,
    dropoffDateTime: LocalDateTime? = null,
): CarSearchRequestDateTimes {
    if (pickupDateTime != null && dropoffDateTime != null && !pickupDateTime.toLocalDate().isBefore(LocalDate.now())) {
        return CarSearchRequestDateTimes(pickupDateTime, maxOf(pickupDateTime, dropoffDateTime))
    }
    val pickup = LocalDate.now().plusDays(DEFAULT_DAYS_AHEAD).atTime(DEFAULT_TIME)
    return CarSearchRequestDateTimes(pickup, pickup.plusDays(DEFAULT_RENTAL_DAYS))
}
