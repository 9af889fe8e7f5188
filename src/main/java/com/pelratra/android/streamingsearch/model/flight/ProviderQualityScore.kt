/*
 * Holds a provider's quality badge read from JSON and parcels it field by field. A presence flag
 * comes before the nullable badge type so that null survives the round trip.
 */
package com.pelratra.android.streamingsearch.model.flight

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ProviderQualityScore(
        @SerializedName("badgeType") val badgeType: BadgeType? = null,
        @SerializedName("badgeText") val badgeText: String? = null,
        @SerializedName("description") val description: String? = null) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // 0 marks a missing badge type; otherwise 1 is written, followed by the enum name.
        if (badgeType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(badgeType.name)
        }
        dest.writeString(badgeText)
        dest.writeString(description)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ProviderQualityScore> = object : Parcelable.Creator<ProviderQualityScore> {

            override fun createFromParcel(src: Parcel): ProviderQualityScore {
                // The flag is read first to decide whether a name string follows; a name that
                // matches no BadgeType constant makes valueOf throw.
                val badgeType = if (src.readInt() == 0) null else BadgeType.valueOf(src.readString()!!)
                val badgeText = src.readString()
                val description = src.readString()
                return ProviderQualityScore(badgeType, badgeText, description)
            }

            override fun newArray(size: Int): Array<ProviderQualityScore?> {
                return arrayOfNulls(size)
            }
        }
    }
}
