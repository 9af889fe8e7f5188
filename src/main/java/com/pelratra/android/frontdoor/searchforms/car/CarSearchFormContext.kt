/*
 * Gives every way of opening the car search form one Parcelable type, so it can ride in an Intent
 * extra. The three objects carry no data. Request and Cart carry a trip's places and times plus
 * whether the form is embedded, and Request also carries an optional driver age. writeToParcel and
 * CREATOR share one hand-written format: a kind number first, then the trip fields in a fixed
 * order. The reader must consume them in exactly that order.
 */
package com.pelratra.android.frontdoor.searchforms.car

import android.os.Parcel
import android.os.Parcelable
import com.pelratra.android.streamingsearch.model.car.CarSearchLocationParams
import java.time.LocalDate
import java.time.LocalTime

/**
 * What the car search form opens with. [None] is the standalone form with nothing given;
 * [DefaultEmbedded] is the form embedded in the front door; [FrontDoor] the front door's own
 * standalone form; [Request] a search to show again (a results screen's or a deep link's) and
 * [Cart] the places and times of a business cart's car.
 */
sealed class CarSearchFormContext : Parcelable {

    /** Whether the form is embedded in the front door rather than shown on its own screen. */
    abstract fun isEmbedded(): Boolean

    /** This context shown embedded or not; contexts that carry no such choice stay as they are. */
    abstract fun withEmbedded(embedded: Boolean): CarSearchFormContext

    /**
     * None, DefaultEmbedded and FrontDoor fix their embedding, so withEmbedded hands back the same
     * object.
     */
    object None : CarSearchFormContext() {
        override fun isEmbedded() = false
        override fun withEmbedded(embedded: Boolean) = this
    }

    object DefaultEmbedded : CarSearchFormContext() {
        override fun isEmbedded() = true
        override fun withEmbedded(embedded: Boolean) = this
    }

    object FrontDoor : CarSearchFormContext() {
        override fun isEmbedded() = false
        override fun withEmbedded(embedded: Boolean) = this
    }

    data class Request(
        val pickupLocation: CarSearchLocationParams,
        val dropoffLocation: CarSearchLocationParams,
        val pickupDate: LocalDate,
        val pickupTime: LocalTime,
        val dropoffDate: LocalDate,
        val dropoffTime: LocalTime,
        val driverAge: Int?,
        val embedded: Boolean = false,
    ) : CarSearchFormContext() {
        override fun isEmbedded() = embedded
        /**
         * Returns a copy with only the flag changed, leaving this instance as it was.
         */
        override fun withEmbedded(embedded: Boolean) = copy(embedded = embedded)
    }

    data class Cart(
        val pickupLocation: CarSearchLocationParams,
        val dropoffLocation: CarSearchLocationParams,
        val pickupDate: LocalDate,
        val pickupTime: LocalTime,
        val dropoffDate: LocalDate,
        val dropoffTime: LocalTime,
        val embedded: Boolean = false,
    ) : CarSearchFormContext() {
        override fun isEmbedded() = embedded
        override fun withEmbedded(embedded: Boolean) = copy(embedded = embedded)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        when (this) {
            // The kind numbers 0 to 4 must match createFromParcel's branches; reordering them
            // would read one kind as another.
            None -> dest.writeInt(0)
            DefaultEmbedded -> dest.writeInt(1)
            FrontDoor -> dest.writeInt(2)
            is Request -> {
                dest.writeInt(3)
                writeTrip(dest, flags, pickupLocation, dropoffLocation, pickupDate, pickupTime, dropoffDate, dropoffTime, embedded)
                // Written after the trip fields to match the reader, which takes the age last;
                // writeValue also carries a null age.
                dest.writeValue(driverAge)
            }
            is Cart -> {
                dest.writeInt(4)
                writeTrip(dest, flags, pickupLocation, dropoffLocation, pickupDate, pickupTime, dropoffDate, dropoffTime, embedded)
            }
        }
    }

    private fun writeTrip(
        dest: Parcel, flags: Int, pickup: CarSearchLocationParams, dropoff: CarSearchLocationParams,
        pickupDate: LocalDate, pickupTime: LocalTime, dropoffDate: LocalDate, dropoffTime: LocalTime, embedded: Boolean,
    ) {
        dest.writeParcelable(pickup, flags)
        dest.writeParcelable(dropoff, flags)
        // Packs four values into one string. ISO dates and times contain no spaces, so splitting
        // on spaces gives exactly four parts: pickup date, pickup time, dropoff date and dropoff
        // time.
        dest.writeString("$pickupDate $pickupTime $dropoffDate $dropoffTime")
        dest.writeInt(if (embedded) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<CarSearchFormContext> {
        override fun createFromParcel(source: Parcel): CarSearchFormContext = when (val kind = source.readInt()) {
            0 -> None
            1 -> DefaultEmbedded
            2 -> FrontDoor
            else -> {
                val loader = CarSearchLocationParams::class.java.classLoader
                @Suppress("DEPRECATION")
                val pickup = source.readParcelable<CarSearchLocationParams>(loader)!!
                @Suppress("DEPRECATION")
                val dropoff = source.readParcelable<CarSearchLocationParams>(loader)!!
                val times = source.readString()!!.split(' ')
                // The embedded flag is read before the driver age because writeTrip writes it last
                // among the shared fields.
                val embedded = source.readInt() == 1
                // Indexes 0 and 2 are the dates and 1 and 3 the times, mirroring the order of
                // writeTrip's string.
                val pickupDate = LocalDate.parse(times[0])
                val dropoffDate = LocalDate.parse(times[2])
                if (kind == 3) {
                    Request(pickup, dropoff, pickupDate, LocalTime.parse(times[1]), dropoffDate, LocalTime.parse(times[3]),
                        source.readValue(Int::class.java.classLoader) as Int?, embedded)
                } else {
                    Cart(pickup, dropoff, pickupDate, LocalTime.parse(times[1]), dropoffDate, LocalTime.parse(times[3]), embedded)
                }
            }
        }

        override fun newArray(size: Int): Array<CarSearchFormContext?> = arrayOfNulls(size)
    }
}
