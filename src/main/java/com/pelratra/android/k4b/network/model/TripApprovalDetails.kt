/*
 * Carries a booking's approval state and message through Android parcels. writeToParcel and
 * CREATOR must handle the same two strings in the same order.
 */
package com.pelratra.android.k4b.network.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The company approval state of a trip booking, and the message asking for approval.
 */
data class TripApprovalDetails(
    val approvalState: ApprovalStatus? = null,
    val approvalMessage: String? = null,
) : Parcelable {
    enum class ApprovalStatus {
        APPROVED,
        REJECTED,
        PENDING,
        APPROVAL_INVALID,
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The status is written by its enum name, and a null status as a null string, so reading
        // gives null back.
        dest.writeString(approvalState?.name)
        dest.writeString(approvalMessage)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TripApprovalDetails> {
            // valueOf throws on a name that no ApprovalStatus constant has.
            override fun createFromParcel(parcel: Parcel) = TripApprovalDetails(parcel.readString()?.let { ApprovalStatus.valueOf(it) }, parcel.readString())
            override fun newArray(size: Int) = arrayOfNulls<TripApprovalDetails>(size)
        }
    }
}
