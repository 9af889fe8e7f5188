package com.pelratra.android.pricealerts.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A price alert the user has set, as the price alerts service answers it: its id, the key of
 * the search it watches and, where the service tells them, its kind and that search's details,
 * whether it is on (not paused) and when it was set (an ISO-8601 instant).
 */
class PriceAlert(
    val id: String? = null,
    val searchKey: String? = null,
    val type: PriceAlertType? = null,
    val details: Any? = null,
    val isActive: Boolean = true,
    val createdAt: String? = null,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(searchKey)
        dest.writeString(type?.name)
        dest.writeSerializable(details as? java.io.Serializable)
        dest.writeInt(if (isActive) 1 else 0)
        dest.writeString(createdAt)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PriceAlert> {
            override fun createFromParcel(parcel: Parcel) = PriceAlert(
                parcel.readString(), parcel.readString(), parcel.readString()?.let(PriceAlertType::valueOf), parcel.readSerializable(),
                parcel.readInt() == 1, parcel.readString(),
            )
            override fun newArray(size: Int) = arrayOfNulls<PriceAlert>(size)
        }
    }
}
