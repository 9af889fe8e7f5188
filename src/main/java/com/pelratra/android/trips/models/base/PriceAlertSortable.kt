package com.pelratra.android.trips.models.base

import java.time.Instant

/** A row of the price alerts list, sorted by when its alert or saved item was created; null when not known. */
interface PriceAlertSortable {
    val sortableCreationInstant: Instant?
}
