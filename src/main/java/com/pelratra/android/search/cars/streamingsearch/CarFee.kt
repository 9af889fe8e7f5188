package com.pelratra.android.search.cars.streamingsearch

import java.io.Serializable

/** A fee a car rental may charge ([type] null when the app doesn't tell it apart), and whether its amount is known. */
data class CarFee(val type: CarFeeType?, val status: CarFeeStatus?) : Serializable

enum class CarFeeType { DROP_CHARGE, AFTER_HOURS, YOUNG_DRIVER, SENIOR_DRIVER }

enum class CarFeeStatus { UNKNOWN, NO_FEE, FEE_AMOUNT_KNOWN, FEE_AMOUNT_UNKNOWN }

/** A rental's fuel policy: its name and what it means. */
data class CarRentalFuelPolicy(val name: String?, val description: String?) : Serializable
