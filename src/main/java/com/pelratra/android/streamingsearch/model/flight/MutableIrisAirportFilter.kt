/*
 * Groups airport option filters into departure, arrival and layover sections and passes them
 * between Android components as a Parcelable. airportsPerSection gives the three lists in a fixed
 * order, and allAirports joins them into one list; both are rebuilt on every access. Parceling
 * writes each section as a count followed by its entries, and createFromParcel reads them back in
 * the same departures, arrivals, layovers order, so the two methods must change together.
 */
package com.pelratra.android.streamingsearch.model.flight

import android.os.Parcel
import android.os.Parcelable
import com.pelratra.android.search.filters.model.OptionFilter

data class MutableIrisAirportFilter(
        val departures: List<OptionFilter> = emptyList(),
        val arrivals: List<OptionFilter> = emptyList(),
        val layovers: List<OptionFilter> = emptyList()) : Parcelable {

    /**
     * Always three items in the order departures, arrivals, layovers; an empty section still
     * appears as an empty list.
     */
    val airportsPerSection: List<List<OptionFilter>>
        get() = listOf(departures, arrivals, layovers)

    /**
     * Duplicates across sections are kept, so an airport in both departures and layovers appears
     * twice.
     */
    val allAirports: List<OptionFilter>
        get() = departures + arrivals + layovers

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each count comes before its entries: for example, 2 departures, 0 arrivals and 1 layover
        // write 2, two entries, 0, 1, one entry.
        dest.writeInt(departures.size)
        for (parcelable in departures) {
            dest.writeParcelable(parcelable, flags)
        }
        dest.writeInt(arrivals.size)
        for (parcelable in arrivals) {
            dest.writeParcelable(parcelable, flags)
        }
        dest.writeInt(layovers.size)
        for (parcelable in layovers) {
            dest.writeParcelable(parcelable, flags)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<MutableIrisAirportFilter> = object : Parcelable.Creator<MutableIrisAirportFilter> {

            override fun createFromParcel(src: Parcel): MutableIrisAirportFilter {
                // Counts must be read in the writer's order, because a misaligned read would take
                // entry data as a count.
                val departureCount = src.readInt()
                val departures = ArrayList<OptionFilter>(departureCount)
                for (i in 0 until departureCount) {
                    departures.add(src.readParcelable<OptionFilter>(MutableIrisAirportFilter::class.java.classLoader))
                }
                val arrivalCount = src.readInt()
                val arrivals = ArrayList<OptionFilter>(arrivalCount)
                for (i in 0 until arrivalCount) {
                    arrivals.add(src.readParcelable<OptionFilter>(MutableIrisAirportFilter::class.java.classLoader))
                }
                val layoverCount = src.readInt()
                val layovers = ArrayList<OptionFilter>(layoverCount)
                for (i in 0 until layoverCount) {
                    layovers.add(src.readParcelable<OptionFilter>(MutableIrisAirportFilter::class.java.classLoader))
                }
                return MutableIrisAirportFilter(
                        departures,
                        arrivals,
                        layovers)
            }

            override fun newArray(size: Int): Array<MutableIrisAirportFilter?> {
                return arrayOfNulls(size)
            }
        }
    }
}
