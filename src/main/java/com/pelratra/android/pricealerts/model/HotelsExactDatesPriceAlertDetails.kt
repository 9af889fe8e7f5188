package com.pelratra.android.pricealerts.model

import java.time.LocalDate

/**
 * The stays search a HOTELS_EXACT_DATES alert watches: its city (or one stay, [hotelId]), dates,
 * rooms and guests; a null value matches any. [cityName] names the place for the alert's row.
 */
data class HotelsExactDatesPriceAlertDetails(
    val cityId: String? = null,
    val hotelId: String? = null,
    val checkInDate: LocalDate? = null,
    val checkOutDate: LocalDate? = null,
    val roomCount: Int? = null,
    val guestCount: Int? = null,
    val cityName: String? = null,
) : java.io.Serializable
