package com.pelratra.android.frontdoor.searchforms.car

import android.content.Intent
import com.pelratra.android.search.cars.filter.CarsFilterSelections
import com.pelratra.android.search.cars.streamingsearch.StreamingCarSearchRequest
import java.util.UUID

/** The car search the form starts, with the car classes it is narrowed to (none: all). */
data class StartSearchEvent(
    val searchRequest: StreamingCarSearchRequest,
    val filterSelections: CarsFilterSelections?,
    val searchPerformanceTrackingKey: UUID,
)

/** A screen the car form asks its host to open for a result: the place search or the dates. */
sealed class CarSearchFormCommand(val intent: Intent)

class PickupCommand(intent: Intent) : CarSearchFormCommand(intent)

class DropoffCommand(intent: Intent) : CarSearchFormCommand(intent)

class DatesCommand(intent: Intent) : CarSearchFormCommand(intent)

/** Whether the car form opens with its pickup box focused: the standalone form with nothing given. */
object CarSearchFormFocus {
    fun getAutoFocusLocation(formContext: CarSearchFormContext): Boolean = formContext == CarSearchFormContext.None
}
