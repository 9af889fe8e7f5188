package com.pelratra.android.common.data.explore

import flightstops.StopsOption
import java.io.Serializable
import java.time.LocalDate

/**
 * What the explore screen opens with: the origin and destination, the months to travel in, the
 * trip duration in days, the budget and the stops allowed. Unset values are null.
 */
class ExploreRequest(
    val originAirportCode: String?,
    val destinationId: String?,
    val firstMonth: LocalDate?,
    val lastMonth: LocalDate?,
    val duration: Int?,
    val budget: Int?,
    val nonStop: Boolean,
    val stops: StopsOption,
) : Serializable {

    class Builder {
        private var originAirportCode: String? = null
        private var destinationId: String? = null
        private var firstMonth: LocalDate? = null
        private var lastMonth: LocalDate? = null
        private var duration: Int? = null
        private var budget: Int? = null
        private var nonStop: Boolean = false
        private var stops: StopsOption = StopsOption.ANY

        fun originAirportCode(originAirportCode: String?) = apply { this.originAirportCode = originAirportCode }

        fun destinationId(destinationId: String?) = apply { this.destinationId = destinationId }

        fun firstMonth(firstMonth: LocalDate?) = apply { this.firstMonth = firstMonth }

        fun lastMonth(lastMonth: LocalDate?) = apply { this.lastMonth = lastMonth }

        fun duration(duration: Int?) = apply { this.duration = duration }

        fun budget(budget: Int?) = apply { this.budget = budget }

        fun nonStop(nonStop: Boolean) = apply { this.nonStop = nonStop }

        fun stops(stops: StopsOption) = apply { this.stops = stops }

        fun build() = ExploreRequest(originAirportCode, destinationId, firstMonth, lastMonth, duration, budget, nonStop, stops)
    }
}
