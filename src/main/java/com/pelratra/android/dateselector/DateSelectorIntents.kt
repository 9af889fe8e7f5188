package com.pelratra.android.dateselector

import android.content.Intent
import java.time.LocalDate
import java.time.LocalTime

/**
 * The extras of the date selector's result: the chosen range (its days) and the pickup and dropoff
 * times, as ISO text.
 */
object DateSelectorIntents {
    const val EXTRA_RANGE_START = "DateSelectorIntents.EXTRA_RANGE_START"
    const val EXTRA_RANGE_END = "DateSelectorIntents.EXTRA_RANGE_END"
    const val EXTRA_PICKUP_TIME = "DateSelectorIntents.EXTRA_PICKUP_TIME"
    const val EXTRA_DROPOFF_TIME = "DateSelectorIntents.EXTRA_DROPOFF_TIME"

    @JvmStatic
    fun getRangeStart(data: Intent): LocalDate = LocalDate.parse(data.getStringExtra(EXTRA_RANGE_START))

    /** A single day chosen: the selector answers it as a range's start. */
    @JvmStatic
    fun getSingleDate(data: Intent): LocalDate = getRangeStart(data)

    @JvmStatic
    fun getRangeEnd(data: Intent): LocalDate = LocalDate.parse(data.getStringExtra(EXTRA_RANGE_END))

    @JvmStatic
    fun getPickupTime(data: Intent): LocalTime = LocalTime.parse(data.getStringExtra(EXTRA_PICKUP_TIME))

    @JvmStatic
    fun getDropoffTime(data: Intent): LocalTime = LocalTime.parse(data.getStringExtra(EXTRA_DROPOFF_TIME))
}
