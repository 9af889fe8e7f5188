package com.pelratra.android.trips.summaries.adapters.items

import android.content.Context
import com.pelratra.android.trips.models.details.TripDetails
import com.pelratra.android.trips.models.summaries.TripSummary
import java.time.LocalDate
import tripimages.TripsSeasonalUrlUtils
import triptime.TripTimeUtils

/**
 * A trip in the trips list, with its next event when its details are stored.
 */
class TripSummaryItem(
    context: Context,
    val summary: TripSummary,
    val eventPreviewItem: TripEventPreviewItem?,
    val tripDetails: TripDetails?,
    val sectionHeader: String,
    tripsSeasonalUrlUtils: TripsSeasonalUrlUtils,
) : TripAdapterItem {

    val imageUrl: String? = tripsSeasonalUrlUtils.getSeasonalImageUrl(
        summary.fullTripId, summary.destinationImageUrl, summary.destinationImagePath, null, null
    )

    /**
     * True while the trip is under way: it started today or earlier and ends today or later.
     */
    fun isActive(): Boolean {
        val today = LocalDate.now()
        return !TripTimeUtils.parseLocalDate(summary.startTimestamp).isAfter(today) &&
            !TripTimeUtils.parseLocalDate(summary.endTimestamp).isBefore(today)
    }
}
