package trips.bam

import com.pelratra.android.trips.models.details.events.EventDetails
import com.pelratra.android.trips.models.details.events.ModifiedType
import dates.toLocalDate

/**
 * isTripsBam is true only for TRIPBAM modifications; the event id and cancel flag are passed
 * through unchanged.
 */
val EventDetails.tripsBamData: TripsBamData
    get() = TripsBamData(
        this.tripEventId,
        this.modifiedType == ModifiedType.TRIPBAM,
        this.isCanceled,
        // a non-positive modification date means no date is set
        this.modifiedDate.takeIf { it > 0 }?.toLocalDate()
    )
