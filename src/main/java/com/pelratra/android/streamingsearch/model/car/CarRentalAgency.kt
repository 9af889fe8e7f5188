/*
 * Carries a car's rental agency and its pickup and dropoff desks through a Parcel. CarRentalAgency
 * writes its own fields and nests each desk with writeParcelable. Each desk flattens itself to
 * eight values in a fixed order and is rebuilt from that same order. A Parcel holds no field
 * names, so each CREATOR must read in exactly the order its writeToParcel wrote.
 */
package com.pelratra.android.streamingsearch.model.car

import android.os.Parcel
import android.os.Parcelable
import com.pelratra.android.core.map.LatLng
import com.pelratra.android.search.cars.streamingsearch.CarAgencyLocation

/**
 * The agency that rents a car out: its code, its name, whether it is kept hidden until booked
 * (opaque), and the desks where the car is picked up and dropped off.
 */
class CarRentalAgency(
    val agencyCode: String?,
    val name: String?,
    val isOpaque: Boolean,
    val pickupLocation: CarRentalAgencyLocation? = null,
    val dropOffLocation: CarRentalAgencyLocation? = null,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(agencyCode)
        dest.writeString(name)
        // The flag goes as the int 1 or 0, and any nonzero int reads back as true.
        dest.writeInt(if (isOpaque) 1 else 0)
        // writeParcelable also records a null desk, so a missing pickup or dropoff place reads
        // back as null.
        dest.writeParcelable(pickupLocation, flags)
        dest.writeParcelable(dropOffLocation, flags)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CarRentalAgency> {
            override fun createFromParcel(parcel: Parcel) = CarRentalAgency(
                parcel.readString(), parcel.readString(), parcel.readInt() != 0,
                parcel.readParcelable(CarRentalAgencyLocation::class.java.classLoader),
                parcel.readParcelable(CarRentalAgencyLocation::class.java.classLoader)
            )
            override fun newArray(size: Int) = arrayOfNulls<CarRentalAgency>(size)
        }
    }
}

/** An agency's desk: airport, address, city, country, place on the map, terminal and kind. */
data class CarRentalAgencyLocation(
    val airportCode: String?,
    val address: String?,
    val city: String?,
    val countryCode: String?,
    val coordinates: LatLng?,
    val terminalName: String?,
    val locationType: CarAgencyLocation.LocationType?,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The coordinates are split into latitude and longitude. When there are no coordinates,
        // two nulls are written, so the count stays at eight. The location type is an enum, and
        // writeValue stores it as a Serializable.
        listOf(airportCode, address, city, countryCode, coordinates?.latitude, coordinates?.longitude, terminalName, locationType)
            .forEach { dest.writeValue(it) }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CarRentalAgencyLocation> {
            override fun createFromParcel(parcel: Parcel): CarRentalAgencyLocation {
                // Reads the eight values back in written order: indices 0 to 3 are strings, 4 and
                // 5 are latitude and longitude, 6 is the terminal and 7 is the location type.
                val v = List(8) { parcel.readValue(CarRentalAgencyLocation::class.java.classLoader) }
                // A point is rebuilt only when both halves come back non-null; if either is null,
                // the desk has no coordinates.
                val coordinates = if (v[4] != null && v[5] != null) LatLng(v[4] as Double, v[5] as Double) else null
                return CarRentalAgencyLocation(
                    v[0] as String?, v[1] as String?, v[2] as String?, v[3] as String?, coordinates, v[6] as String?,
                    v[7] as CarAgencyLocation.LocationType?
                )
            }
            override fun newArray(size: Int) = arrayOfNulls<CarRentalAgencyLocation>(size)
        }
    }
}
