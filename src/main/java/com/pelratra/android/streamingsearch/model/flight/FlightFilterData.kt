package com.pelratra.android.streamingsearch.model.flight

import android.os.Parcel
import android.os.Parcelable
import com.pelratra.android.search.filters.model.OptionFilter
import com.pelratra.android.search.filters.model.StreamingFilterData

/**
 * The filters of a flight search's results: one option per airline (its code, the cheapest
 * price with it); a result shows while every airline it flies is selected.
 */
class FlightFilterData(val airlines: List<OptionFilter>) : StreamingFilterData() {

    fun isVisible(result: FlightSearchResult): Boolean {
        val deselected = airlines.filter { !it.isSelected }.mapNotNull { it.value }.toSet()
        return result.legs.orEmpty().none { it.airlineCode in deselected }
    }

    /** Selects every option again. */
    fun reset() {
        airlines.forEach { it.isSelected = true }
    }

    fun deepCopy() = FlightFilterData(airlines.map { OptionFilter(it.value, it.label, it.isSelected, it.price) })

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeTypedList(airlines)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FlightFilterData> {
            override fun createFromParcel(parcel: Parcel) = FlightFilterData(parcel.createTypedArrayList(OptionFilter.CREATOR)!!)

            override fun newArray(size: Int) = arrayOfNulls<FlightFilterData>(size)
        }
    }
}
