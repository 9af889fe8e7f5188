package com.pelratra.android.search.cars.data.model

import carbadges.CarBadgeType
import com.pelratra.android.R

/**
 * The car a result offers: its model (brand) and class, how many people, bags and doors it takes,
 * its picture (on the server, or an outside image) and the class message shown instead of
 * "or similar" when the server asks for it.
 */
data class CarVehicleDetail(
    val brand: String?,
    val carClass: String?,
    val passengerCount: Int?,
    val bagCount: Int?,
    val doorCount: CarDoorCount?,
    val thumbnailPath: String? = null,
    val isExternalCarImage: Boolean = false,
    val specialClassMessage: String? = null,
    val showSpecialClassMessage: Boolean = false,
)

/** A car's doors as a row names them; -1 when the count isn't known. */
enum class CarDoorCount(val shortLabelStringId: Int) {
    TWO_DOORS(R.string.CAR_DOORS_TWO_SHORT),
    FOUR_DOORS(R.string.CAR_DOORS_FOUR_SHORT),
    UNKNOWN(-1);

    companion object {
        /** Two or three doors are a two-door car, four or more a four-door car. */
        @JvmStatic
        fun fromCount(count: Int?): CarDoorCount = when {
            count == null || count <= 0 -> UNKNOWN
            count < 4 -> TWO_DOORS
            else -> FOUR_DOORS
        }
    }
}

/** A badge of a car result. */
data class CarDisplayBadge(val badgeType: CarBadgeType?)
