package com.pelratra.android.streamingsearch.model.car

import com.pelratra.android.k4b.network.model.TripApprovalDetails
import com.pelratra.android.search.cars.streamingsearch.CarAgencyLocation
import com.pelratra.android.search.cars.streamingsearch.CarPolicyOverview
import com.pelratra.android.search.cars.streamingsearch.CarFeeStatus
import com.pelratra.android.search.cars.streamingsearch.CarFeeType
import com.pelratra.android.streamingsearch.model.CompanyPreference
import com.pelratra.android.streamingsearch.model.CompanyRestriction
import com.pelratra.android.streamingsearch.model.ErrorDetails
import com.pelratra.android.streamingsearch.model.ProviderLogo
import com.pelratra.android.streamingsearch.model.TravelPolicy
import com.pelratra.android.streamingsearch.model.common.ProviderDisplayDataItem
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * The details of one car result, as the car detail endpoint answers them: the car's agency, its
 * booking providers with the one shown first, their logos and layout, and the rental's days.
 */
data class CarDetailsResponse(
    val resultId: String?,
    val agency: CarAgency?,
    val isP2P: Boolean,
    val daysCount: Int,
    val isSuccessful: Boolean,
    val providers: List<CarProvider>?,
    val primaryProviderIndex: Int,
    val errorDetails: ErrorDetails?,
    val isCheapestPrivate: Boolean,
    val providerLogos: Map<String, ProviderLogo>?,
    val providerDisplays: List<List<ProviderDisplayDataItem>>?,
    val approvalDetails: TripApprovalDetails?,
    val preferredList: List<Int>?,
    val carPolicies: List<CarPolicy>?,
    val carPolicyScoreRankings: List<CarPolicyScoreRanking>?,
)

/** The agency renting the car out, by its provider code, with its pick-up and drop-off desks. */
data class CarAgency(
    val providerCode: String?,
    val name: String?,
    val isOpaque: Boolean,
    val pickupLocation: CarAgencyLocation,
    val dropoffLocation: CarAgencyLocation,
)

/** One booking provider of the car, as the car detail endpoint answers it. */
data class CarProvider(
    val basePrice: BigDecimal?,
    val totalPrice: BigDecimal?,
    val universalLinkUrl: String?,
    val providerCode: String?,
    val name: String?,
    val bookingPath: String?,
    val currencyCode: String?,
    val logoKey: String?,
    val bookingId: String?,
    val rateTypeKey: String?,
    val logoUrl: String?,
    val isWhisky: Boolean,
    val travelPolicy: TravelPolicy?,
    val companyRestriction: CompanyRestriction?,
    val companyPreference: CompanyPreference?,
    val whiskyInfo: String?,
    val fees: List<CarProviderFee>?,
    val isMobileRate: Boolean,
    @SerializedName("useChromeCustomTabs") private val chromeCustomTabs: Boolean?,
    val fuelPolicy: CarFuelPolicy?,
    val bobInfo: String?,
    val carScore: CarScore?,
    val isFreeCancellation: Boolean,
    val policyOverview: CarPolicyOverview?,
    val isPayNow: Boolean?,
) {
    fun useChromeCustomTabs(): Boolean = chromeCustomTabs ?: false
}

data class CarProviderFee(val type: CarFeeType?, val status: CarFeeStatus?)

data class CarFuelPolicy(val name: String?, val description: String?)

data class CarScore(val message: String?, val score: String?)
