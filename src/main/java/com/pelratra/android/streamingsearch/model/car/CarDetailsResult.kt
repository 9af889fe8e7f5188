/*
 * Holds the details of one car search result and carries it across Android parcels. The
 * constructor passes most fields up to StreamingDetailsResponse and serves providers back through
 * getProviders. writeToParcel writes every field in a fixed order, with a count before each
 * collection and a 0/1 marker before agency. CarDetailsResultCreator.createFromParcel reads the
 * fields back in exactly that order, so any field added, removed or reordered must change in both
 * methods together. The CREATOR field exposes the creator to Android's Parcelable lookup.
 */
package com.pelratra.android.streamingsearch.model.car

import android.os.Parcel
import android.os.Parcelable
import com.pelratra.android.k4b.network.model.TripApprovalDetails
import com.pelratra.android.search.cars.streamingsearch.CarResultProvider
import com.pelratra.android.streamingsearch.model.ErrorDetails
import com.pelratra.android.streamingsearch.model.ProviderLogo
import com.pelratra.android.streamingsearch.model.StreamingDetailsResponse
import com.pelratra.android.streamingsearch.model.common.ProviderDisplayDataItem
import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * The superclass receives the negation of isSuccessful, so the default false arrives there as
 * true. preferredList is copied into an IntArray, so [2, 0] becomes intArrayOf(2, 0).
 */
data class CarDetailsResult(
    val resultId: String?,
    val agency: CarRentalAgency?,
    val isP2P: Boolean,
    val daysCount: Int,
    private val isSuccessful: Boolean = false,
    private val providers: List<@JvmSuppressWildcards CarResultProvider>,
    private val primaryProviderIndex: Int,
    private val errorDetails: ErrorDetails? = null,
    private val isCheapestPrivate: Boolean,
    private val providerLogos: Map<String, ProviderLogo>,
    private val providerDisplays: List<List<ProviderDisplayDataItem>> = emptyList(),
    private val initialTripApprovalDetails: TripApprovalDetails?,
    private val preferredList: List<Int> = emptyList(),
    val carPolicies: List<@JvmSuppressWildcards CarPolicy> = emptyList(),
    val carPolicyScoreRankings: List<@JvmSuppressWildcards CarPolicyScoreRanking> = emptyList()
) : StreamingDetailsResponse<CarResultProvider>(
    !isSuccessful,
    errorDetails,
    preferredList.toIntArray(),
    primaryProviderIndex,
    isCheapestPrivate,
    providerLogos,
    initialTripApprovalDetails,
    providerDisplays
), Parcelable {

    override fun getProviders(): List<CarResultProvider> = providers

    /**
     * Each collection is written as its size followed by its items, which tells the reader how
     * many reads to make. For example, providerDisplays [[a, b], [c]] is written as 2, 2, a, b, 1,
     * c.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(resultId)
        // Agency is written through its own writeToParcel, which writes no null marker, so this
        // 0/1 int marks whether agency fields follow.
        if (agency == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            agency.writeToParcel(dest, flags)
        }
        // Booleans are stored as 1 or 0, and the reader treats any nonzero value as true.
        dest.writeInt(if (isP2P) 1 else 0)
        dest.writeInt(daysCount)
        dest.writeInt(if (isSuccessful) 1 else 0)
        dest.writeInt(providers.size)
        providers.forEach { dest.writeParcelable(it, flags) }
        dest.writeInt(primaryProviderIndex)
        // writeParcelable records a null value itself, so the nullable errorDetails and
        // initialTripApprovalDetails need no separate marker.
        dest.writeParcelable(errorDetails, flags)
        dest.writeInt(if (isCheapestPrivate) 1 else 0)
        dest.writeInt(providerLogos.size)
        // Keys and values are written in the map's iteration order, and the reader fills a
        // LinkedHashMap, so that order survives the round trip.
        providerLogos.forEach { (key, value) ->
            dest.writeString(key)
            dest.writeParcelable(value, flags)
        }
        dest.writeInt(providerDisplays.size)
        providerDisplays.forEach { list ->
            dest.writeInt(list.size)
            list.forEach { item -> dest.writeParcelable(item, flags) }
        }
        dest.writeParcelable(initialTripApprovalDetails, flags)
        dest.writeInt(preferredList.size)
        preferredList.forEach { dest.writeInt(it) }
        dest.writeInt(carPolicies.size)
        // Policies and rankings are written without a class name, so the reader must rebuild them
        // with CarPolicy.CREATOR and CarPolicyScoreRanking.CREATOR.
        carPolicies.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(carPolicyScoreRankings.size)
        carPolicyScoreRankings.forEach { it.writeToParcel(dest, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    class CarDetailsResultCreator : Parcelable.Creator<CarDetailsResult> {
        // Entries are stored as read, without null checks on the elements.
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(src: Parcel): CarDetailsResult {
            val resultId: String? = src.readString()
            // A 0 marker yields null; any other value means the agency's fields follow and are
            // read by its creator.
            val agency = if (src.readInt() == 0) null else CarRentalAgency.CREATOR.createFromParcel(src)
            val isP2P = src.readInt() != 0
            val daysCount = src.readInt()
            val isSuccessful = src.readInt() != 0
            val providersSize = src.readInt()
            // The list capacity comes from the count just read, and the loop consumes exactly that
            // many parcelables.
            val providers = ArrayList<com.pelratra.android.search.cars.streamingsearch.CarResultProvider?>(providersSize)
            for (i in 0 until providersSize) {
                providers.add(src.readParcelable(CarDetailsResult::class.java.classLoader))
            }
            val primaryResultIndex = src.readInt()
            val errorDetails: ErrorDetails? = src.readParcelable(CarDetailsResult::class.java.classLoader)
            val isCheapestResultsPrivate = src.readInt() != 0
            val providerLogosSize = src.readInt()
            // A null key or value read from the parcel is stored in the map unchanged.
            val providerLogos = LinkedHashMap<String?, ProviderLogo?>(providerLogosSize)
            for (i in 0 until providerLogosSize) {
                providerLogos[src.readString()] = src.readParcelable(CarDetailsResult::class.java.classLoader)
            }
            val displayDataSize = src.readInt()
            val displayData = ArrayList<List<ProviderDisplayDataItem?>>(displayDataSize)
            for (i in 0 until displayDataSize) {
                val listSize = src.readInt()
                val list = ArrayList<ProviderDisplayDataItem?>(listSize)
                for (j in 0 until listSize) {
                    list.add(src.readParcelable(CarDetailsResult::class.java.classLoader))
                }
                displayData.add(list)
            }
            val initialTripApprovalDetails: TripApprovalDetails? = src.readParcelable(CarDetailsResult::class.java.classLoader)
            val preferredListSize = src.readInt()
            val preferredList = ArrayList<Int>(preferredListSize)
            for (i in 0 until preferredListSize) {
                preferredList.add(src.readInt())
            }
            val carPoliciesSize = src.readInt()
            val carPolicies = ArrayList<CarPolicy>(carPoliciesSize)
            for (i in 0 until carPoliciesSize) {
                carPolicies.add(CarPolicy.CREATOR.createFromParcel(src))
            }
            val carPolicyScoreRankingsSize = src.readInt()
            val carPolicyScoreRankings = ArrayList<CarPolicyScoreRanking>(carPolicyScoreRankingsSize)
            for (i in 0 until carPolicyScoreRankingsSize) {
                carPolicyScoreRankings.add(CarPolicyScoreRanking.CREATOR.createFromParcel(src))
            }
            // The unchecked casts only change the static element types; the same lists and map are
            // handed to the constructor, with their elements in read order.
            return CarDetailsResult(resultId, agency,
                isP2P,
                daysCount,
                isSuccessful,
                providers as List<CarResultProvider>,
                primaryResultIndex,
                errorDetails,
                isCheapestResultsPrivate,
                providerLogos as Map<String, ProviderLogo>,
                displayData as List<List<ProviderDisplayDataItem>>,
                initialTripApprovalDetails,
                preferredList,
                carPolicies,
                carPolicyScoreRankings)
        }

        /**
         * Returns an array of nulls of the requested size, as Parcelable.Creator requires for
         * arrays of this type.
         */
        override fun newArray(size: Int): Array<CarDetailsResult?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CarDetailsResult> = CarDetailsResultCreator()
    }
}
