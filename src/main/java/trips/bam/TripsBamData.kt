/*
 * Flattened event fields: id, TRIPBAM flag, cancellation and optional date.
 */
package trips.bam

import java.time.LocalDate

data class TripsBamData(
    val eventId: Int,
    val isTripsBam: Boolean,
    val isCanceled: Boolean,
    val tripsBamDate: LocalDate?
)
