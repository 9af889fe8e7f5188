package com.pelratra.android.search.flight.data.model

import android.os.Parcel
import android.os.Parcelable
import com.pelratra.android.search.flight.data.model.ptc.PTCParams
import com.pelratra.android.streamingsearch.model.flight.FlightSearchAirportParams
import java.time.LocalDate

/**
 * A flight search: its legs in travel order, the travelers, the bag options the results screen
 * changes, and the filter states a deep link or the client encoded, which are cleared once the
 * search has applied them.
 */
class StreamingFlightSearchRequest(
    val legs: List<StreamingFlightSearchRequestLeg>,
    val ptcParams: PTCParams,
    var encodedDeeplinkFilterState: String? = null,
    var encodedClientFilterState: String? = null,
    val isPriceCheck: Boolean = false,
    includeCarryOnFee: Boolean = false,
    checkedBagsCount: Int = 0,
) : Parcelable {

    private var carryOnFeeIncluded = includeCarryOnFee
    private var checkedBags = checkedBagsCount

    val includeCarryOnFee: Boolean
        get() = carryOnFeeIncluded

    val checkedBagsCount: Int
        get() = checkedBags

    /** A copy of [request] that records whether it belongs to a price-check search. */
    constructor(request: StreamingFlightSearchRequest, isPriceCheck: Boolean) : this(
        request.legs, request.ptcParams, request.encodedDeeplinkFilterState, request.encodedClientFilterState,
        isPriceCheck, request.includeCarryOnFee, request.checkedBagsCount,
    )

    /** The first leg's origin and destination: the trip's. */
    val origin: FlightSearchAirportParams
        get() = legs.first().origin

    val destination: FlightSearchAirportParams
        get() = legs.first().destination

    val departureDate: LocalDate
        get() = legs.first().departureDate

    /** The second leg's date of a two-leg search; null for one-way and multi-city searches. */
    val returnDate: LocalDate?
        get() = if (legs.size == 2) legs[1].departureDate else null

    fun setIncludeCarryOnFee(include: Boolean) {
        carryOnFeeIncluded = include
    }

    fun setCheckedBagsCount(count: Int) {
        checkedBags = count
    }

    /** A search from or to a region (rather than airports or cities); the form searches by airport code. */
    fun isRegionBasedTrip(): Boolean = legs.any { it.origin.airportCode == null || it.destination.airportCode == null }

    /** The banner offering other days of the week fits a return trip between airports. */
    fun showDayOfWeekSearchBanner(): Boolean = legs.size == 2 && !isRegionBasedTrip()

    /** The cabin and booking-site choices go with the client filter state; the next search starts without it. */
    fun clearCabinFilterData() = clearEncodedClientFilterState()

    fun clearSitesFilterData() = clearEncodedClientFilterState()

    fun clearEncodedDeeplinkFilterState() {
        encodedDeeplinkFilterState = null
    }

    fun clearEncodedClientFilterState() {
        encodedClientFilterState = null
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeTypedList(legs)
        dest.writeParcelable(ptcParams, flags)
        dest.writeString(encodedDeeplinkFilterState)
        dest.writeString(encodedClientFilterState)
        dest.writeInt(if (isPriceCheck) 1 else 0)
        dest.writeInt(if (includeCarryOnFee) 1 else 0)
        dest.writeInt(checkedBagsCount)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StreamingFlightSearchRequest> {
            override fun createFromParcel(parcel: Parcel) = StreamingFlightSearchRequest(
                parcel.createTypedArrayList(StreamingFlightSearchRequestLeg.CREATOR)!!,
                parcel.readParcelable(PTCParams::class.java.classLoader)!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt(),
            )

            override fun newArray(size: Int) = arrayOfNulls<StreamingFlightSearchRequest>(size)
        }
    }
}
