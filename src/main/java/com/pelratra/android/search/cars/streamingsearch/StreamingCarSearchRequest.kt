package com.pelratra.android.search.cars.streamingsearch

import android.os.Parcel
import android.util.Base64
import com.pelratra.android.core.jobs.JobAttributes
import android.os.Parcelable
import carsearch.CarSort
import com.pelratra.android.streamingsearch.model.car.CarSearchLocationParams
import search.SearchOrigin
import java.time.LocalDate
import java.time.LocalTime

/**
 * A car rental search: where and when the car is picked up and dropped off, the driver's age when
 * given, and what a deep link or cross-sell carried (an encoded filter state, a cross-sell id).
 */
class StreamingCarSearchRequest @JvmOverloads constructor(
    val pickupLocation: CarSearchLocationParams,
    val pickupDate: LocalDate,
    val pickupTime: LocalTime,
    val dropoffLocation: CarSearchLocationParams,
    val dropoffDate: LocalDate,
    val dropoffTime: LocalTime,
    val driverAge: Int?,
    encodedInitialFilterState: String? = null,
    val crossSellId: String? = null,
    val pageType: SearchOrigin = SearchOrigin.FRONT_DOOR,
    /** Where the user is, sent for the distances to the rental desks; null when not known. */
    val latitude: Double? = null,
    val longitude: Double? = null,
    /** Whether results are to carry their badges (free cancellation, contactless...); null leaves it to the server. */
    val displayBadges: Boolean? = null,
) : Parcelable {

    /** A request that [writeToPersistableBundle] stored in a job's attributes. */
    constructor(attributes: JobAttributes) : this(readFrom(attributes))

    private constructor(other: StreamingCarSearchRequest) : this(
        other.pickupLocation, other.pickupDate, other.pickupTime, other.dropoffLocation, other.dropoffDate, other.dropoffTime,
        other.driverAge, other.encodedInitialFilterState, other.crossSellId, other.pageType, other.latitude, other.longitude,
        other.displayBadges,
    )

    /** Stores the request in a job's attributes, as its parcel. */
    fun writeToPersistableBundle(attributes: JobAttributes) {
        val parcel = Parcel.obtain()
        try {
            writeToParcel(parcel, 0)
            attributes.putString(KEY_PARCEL, Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP))
        } finally {
            parcel.recycle()
        }
    }

    /** The filter state a deep link carried; cleared once the user resets the filters. */
    var encodedInitialFilterState: String? = encodedInitialFilterState
        private set

    fun clearEncodedInitialFilterState() {
        encodedInitialFilterState = null
    }

    /** A new search starts in the recommended order. */
    fun getDefaultSortForSearch(): CarSort = CarSort.RECOMMENDED

    /** A round trip returns the car where it was picked up. */
    val isRoundTrip: Boolean
        get() = pickupLocation == dropoffLocation

    /** Whether the car is picked up at an address the user gave (distances are then from it). */
    val isAddressSearch: Boolean
        get() = pickupLocation.hasAddress()

    /** Whether the car is picked up at an airport. */
    val isAirportSearch: Boolean
        get() = !isAddressSearch && pickupLocation.airportCode != null

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(pickupLocation, flags)
        dest.writeString(pickupDate.toString())
        dest.writeString(pickupTime.toString())
        dest.writeParcelable(dropoffLocation, flags)
        dest.writeString(dropoffDate.toString())
        dest.writeString(dropoffTime.toString())
        dest.writeValue(driverAge)
        dest.writeString(encodedInitialFilterState)
        dest.writeString(crossSellId)
        dest.writeString(pageType.name)
        dest.writeValue(latitude)
        dest.writeValue(longitude)
        dest.writeValue(displayBadges)
    }

    override fun describeContents() = 0

    companion object {
        private const val KEY_PARCEL = "StreamingCarSearchRequest.parcel"

        private fun readFrom(attributes: JobAttributes): StreamingCarSearchRequest {
            val bytes = Base64.decode(attributes.getString(KEY_PARCEL), Base64.NO_WRAP)
            val parcel = Parcel.obtain()
            try {
                parcel.unmarshall(bytes, 0, bytes.size)
                parcel.setDataPosition(0)
                return CREATOR.createFromParcel(parcel)
            } finally {
                parcel.recycle()
            }
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<StreamingCarSearchRequest> {
            override fun createFromParcel(parcel: Parcel): StreamingCarSearchRequest {
                val loader = CarSearchLocationParams::class.java.classLoader
                return StreamingCarSearchRequest(
                    parcel.readParcelable(loader)!!,
                    LocalDate.parse(parcel.readString()),
                    LocalTime.parse(parcel.readString()),
                    parcel.readParcelable(loader)!!,
                    LocalDate.parse(parcel.readString()),
                    LocalTime.parse(parcel.readString()),
                    parcel.readValue(Int::class.java.classLoader) as Int?,
                    parcel.readString(),
                    parcel.readString(),
                    SearchOrigin.valueOf(parcel.readString()!!),
                    parcel.readValue(Double::class.java.classLoader) as Double?,
                    parcel.readValue(Double::class.java.classLoader) as Double?,
                    parcel.readValue(Boolean::class.java.classLoader) as Boolean?,
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<StreamingCarSearchRequest>(size)
        }
    }
}
