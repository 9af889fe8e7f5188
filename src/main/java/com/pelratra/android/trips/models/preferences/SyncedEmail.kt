package com.pelratra.android.trips.models.preferences

import android.os.Parcel
import android.os.Parcelable
import connectyourinbox.EmailPlatform

/**
 * Parcelable by hand. The provider travels as its enum name, so renaming a constant breaks
 * restoring parcels written under the old name.
 */
data class SyncedEmail(val email: String, val type: EmailProvider) : Parcelable {

    enum class EmailProvider(val platform: EmailPlatform) {
        GMAIL(EmailPlatform.GOOGLE),
        OUTLOOK(EmailPlatform.OUTLOOK);
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match createFromParcel: email first, then the provider name.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(email)
        dest.writeString(type.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SyncedEmail> = SyncedEmailCreator()
    }

    /**
     * Creates [SyncedEmail] instances from a [Parcel].
     */
    class SyncedEmailCreator : Parcelable.Creator<SyncedEmail> {

        /**
         * Creates a new [SyncedEmail] instance from a [Parcel].
         *
         * @param source Parcel containing the required data.
         */
        override fun createFromParcel(source: Parcel) = SyncedEmail(
            email = source.readString()!!,
            type = SyncedEmail.EmailProvider.valueOf(source.readString()!!)
        )

        /**
         * Creates a new [SyncedEmail] array.
         *
         * @param size Size of the array.
         */
        override fun newArray(size: Int): Array<SyncedEmail?> {
            // Slots stay null until the framework fills them.
            return arrayOfNulls(size)
        }
    }

}
