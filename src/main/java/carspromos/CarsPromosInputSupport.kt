package carspromos

import com.pelratra.android.streamingsearch.model.car.CarSearchLocationParams
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime

/**
 * The default dates of a car search shown in promos when none is stored: pick up next week at
 * noon, drop off three days later.
 */
class CarsPromosInputSupport {

    data class CarsPromoDates(val pickupLocalDateTime: LocalDateTime, val dropoffLocalDateTime: LocalDateTime)

    fun generateDatesForCarsPromos(pickup: CarSearchLocationParams?): CarsPromoDates {
        val pickupDateTime = LocalDate.now().plusDays(PICKUP_DAYS_AHEAD).atTime(LocalTime.NOON)
        return CarsPromoDates(pickupDateTime, pickupDateTime.plusDays(RENTAL_DAYS))
    }

    private companion object {
        const val PICKUP_DAYS_AHEAD = 7L
        const val RENTAL_DAYS = 3L
    }
}
