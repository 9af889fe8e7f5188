/*
 * Defines the non-provider rows of a provider display list: navigation links, headings, warnings,
 * single tabs and tab rows. Each can write itself to a Parcel and be rebuilt by its CREATOR, and
 * every writer and reader pair keeps the same field order. Text that reads back as null becomes an
 * empty string, because the constructors take non-null text. A tab row finds the display list a
 * tab opens through getIndexForId, by matching the tab's id.
 */
package com.pelratra.android.streamingsearch.model.common

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** A link in a provider list to another list of provider displays (by index), possibly grouped. */
data class NavigationProviderDisplayDataItem(val text: String, val providerDisplaysIndex: Int, val isGrouped: Boolean) : ProviderDisplayDataItem() {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        dest.writeInt(providerDisplaysIndex)
        // Booleans travel as the ints 1 or 0, and the reader treats any nonzero int as true.
        dest.writeInt(if (isGrouped) 1 else 0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NavigationProviderDisplayDataItem> {
            override fun createFromParcel(parcel: Parcel) =
                NavigationProviderDisplayDataItem(parcel.readString().orEmpty(), parcel.readInt(), parcel.readInt() != 0)
            override fun newArray(size: Int) = arrayOfNulls<NavigationProviderDisplayDataItem>(size)
        }
    }
}

/** A heading in a provider list, at a level. */
data class HeaderProviderDisplayDataItem(val text: String, val level: Int) : ProviderDisplayDataItem() {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        dest.writeInt(level)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HeaderProviderDisplayDataItem> {
            override fun createFromParcel(parcel: Parcel) = HeaderProviderDisplayDataItem(parcel.readString().orEmpty(), parcel.readInt())
            override fun newArray(size: Int) = arrayOfNulls<HeaderProviderDisplayDataItem>(size)
        }
    }
}

/** A warning line in a provider list. */
data class WarningProviderDisplayDataItem(val text: String) : ProviderDisplayDataItem() {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<WarningProviderDisplayDataItem> {
            override fun createFromParcel(parcel: Parcel) = WarningProviderDisplayDataItem(parcel.readString().orEmpty())
            override fun newArray(size: Int) = arrayOfNulls<WarningProviderDisplayDataItem>(size)
        }
    }
}

/**
 * One tab of a provider list's tabs: its id, title, subtitle, the provider displays it shows, and whether it is
 * selected; a flight's fare family tab also the bags its fare includes.
 */
data class TabProviderDisplayDataItem(
    val id: String,
    val title: String,
    val subtitle: String,
    val providerDisplaysIndex: Int,
    @SerializedName("selected") val isSelected: Boolean,
) : ProviderDisplayDataItem() {
    /**
     * These bag fields sit outside the primary constructor, so data-class equals, hashCode, copy
     * and toString ignore them. They are set after construction and parcelled on their own.
     */
    var numCarryOnBags: Int? = null
    var numCheckedBags: Int? = null
    var isCarryOnProhibited: Boolean = false
    var hasBagsIncluded: Boolean = false
        /**
         * Only setHasBagsIncluded can change this flag, and only to true; nothing here sets it
         * back to false.
         */
        private set

    fun setHasBagsIncluded() {
        hasBagsIncluded = true
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(subtitle)
        dest.writeInt(providerDisplaysIndex)
        dest.writeInt(if (isSelected) 1 else 0)
        // writeValue keeps a null bag count apart from zero, so an unknown count reads back as
        // null, not 0.
        dest.writeValue(numCarryOnBags)
        dest.writeValue(numCheckedBags)
        dest.writeInt(if (isCarryOnProhibited) 1 else 0)
        dest.writeInt(if (hasBagsIncluded) 1 else 0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TabProviderDisplayDataItem> {
            // The constructor fields are read first, in written order. Then apply restores the bag
            // fields in the order writeToParcel wrote them.
            override fun createFromParcel(parcel: Parcel) = TabProviderDisplayDataItem(
                parcel.readString().orEmpty(), parcel.readString().orEmpty(), parcel.readString().orEmpty(), parcel.readInt(), parcel.readInt() != 0
            ).apply {
                numCarryOnBags = parcel.readValue(Int::class.java.classLoader) as Int?
                numCheckedBags = parcel.readValue(Int::class.java.classLoader) as Int?
                isCarryOnProhibited = parcel.readInt() != 0
                // The private setter can't be reached here, so the flag is restored through
                // setHasBagsIncluded whenever the written int is nonzero.
                if (parcel.readInt() != 0) setHasBagsIncluded()
            }
            override fun newArray(size: Int) = arrayOfNulls<TabProviderDisplayDataItem>(size)
        }
    }
}

/** A row of tabs in a provider list; a tab's id names the provider displays it shows. */
data class TabListProviderDisplayDataItem(val tabs: List<TabProviderDisplayDataItem>) : ProviderDisplayDataItem(), IndexedProviderDisplayDataItem {

    /**
     * Returns the index of the first tab whose id matches. With duplicate ids, later tabs are
     * never found, and no match gives null. For example, tabs "a"→2 and "b"→5 with id "b" give 5.
     */
    override fun getIndexForId(id: String?): Int? = tabs.firstOrNull { it.id == id }?.providerDisplaysIndex

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeTypedList writes each tab's fields without its class name, so the reader must use
        // TabProviderDisplayDataItem.CREATOR.
        dest.writeTypedList(tabs)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TabListProviderDisplayDataItem> {
            override fun createFromParcel(parcel: Parcel) =
                TabListProviderDisplayDataItem(parcel.createTypedArrayList(TabProviderDisplayDataItem.CREATOR).orEmpty())
            override fun newArray(size: Int) = arrayOfNulls<TabListProviderDisplayDataItem>(size)
        }
    }
}
