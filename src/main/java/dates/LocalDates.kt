@file:JvmName("LocalDates")

package dates

import java.time.LocalDate
import triptime.TripTimeUtils

/** The date of a trip timestamp, which holds the local time of its place as if it were UTC. */
fun Long.toLocalDate(): LocalDate = TripTimeUtils.parseLocalDate(this)
