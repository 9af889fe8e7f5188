/*
 * Turns two kinds of car-details response into one CarDetailsResult: a V8 CarDetailsResponse,
 * which is copied across with only the agency and providers converted, and an IRIS poll response,
 * from which one result is picked by id and rebuilt. For IRIS, the chosen result's providers
 * become CarResultProvider entries using the response-wide provider map, price mode and currency.
 * Its display groups are converted item by item. The result itself goes through
 * CarSearchResultMapper to get the agency, P2P flag, approval details and the top provider's
 * booking id, which then picks the primary provider index. Only the injected mapper is kept
 * between calls.
 */
package com.pelratra.android.streamingsearch.service.car

import carresult.BadgeType
import app.search.status.CarPaymentType
import app.search.status.CarResult
import urls.UrlBuilder
import com.pelratra.android.search.cars.data.iris.IrisCarPollResponse
import com.pelratra.android.search.cars.data.iris.SearchStatus
import com.pelratra.android.search.cars.data.iris.network.model.IrisCarProvider
import com.pelratra.android.search.cars.data.iris.network.model.DisplayItemType
import com.pelratra.android.search.cars.data.iris.network.model.HeaderDisplayItem
import com.pelratra.android.search.cars.data.iris.network.model.IrisCarScore
import com.pelratra.android.search.cars.data.iris.network.model.IrisCompanyTravelPreference
import com.pelratra.android.search.cars.data.iris.network.model.IrisCompanyTravelRestriction
import com.pelratra.android.search.cars.data.iris.network.model.IrisFee
import com.pelratra.android.search.cars.data.iris.network.model.IrisFeeStatus
import com.pelratra.android.search.cars.data.iris.network.model.IrisFeeType
import com.pelratra.android.search.cars.data.iris.network.model.IrisFuelPolicy
import com.pelratra.android.search.cars.data.iris.network.model.IrisProvider
import com.pelratra.android.search.cars.data.iris.network.model.IrisTravelPolicy
import com.pelratra.android.search.cars.data.iris.network.model.ListDisplayItem
import com.pelratra.android.search.cars.data.iris.network.model.NavigationDisplayItem
import com.pelratra.android.search.cars.data.iris.network.model.PaymentType
import com.pelratra.android.search.cars.data.iris.network.model.PriceMode
import com.pelratra.android.search.cars.data.iris.network.model.ProviderDisplayItem
import com.pelratra.android.search.cars.data.iris.network.model.TabDisplayItem
import com.pelratra.android.search.cars.data.iris.network.model.TabListDisplayItem
import com.pelratra.android.search.cars.data.iris.network.model.WarningDisplayItem
import com.pelratra.android.search.cars.data.model.CarAgencyDetails
import com.pelratra.android.search.cars.data.model.CarAgencyLocationDetails
import com.pelratra.android.search.cars.data.model.CarAirportCoordinates
import com.pelratra.android.search.cars.data.model.CarSearchResult
import com.pelratra.android.search.cars.data.iris.CarSearchResultMapper
import com.pelratra.android.search.cars.streamingsearch.CarAgencyLocation
import com.pelratra.android.search.cars.streamingsearch.CarFee
import com.pelratra.android.search.cars.streamingsearch.CarFeeStatus
import com.pelratra.android.search.cars.streamingsearch.CarFeeType
import com.pelratra.android.search.cars.streamingsearch.CarRentalFuelPolicy
import com.pelratra.android.search.cars.streamingsearch.CarResultProvider
import com.pelratra.android.search.cars.streamingsearch.VehicleScore
import com.pelratra.android.streamingsearch.model.CompanyPreference
import com.pelratra.android.streamingsearch.model.CompanyRestriction
import com.pelratra.android.streamingsearch.model.ProviderLogo
import com.pelratra.android.streamingsearch.model.StreamingProvider
import com.pelratra.android.streamingsearch.model.TravelPolicy
import com.pelratra.android.streamingsearch.model.car.CarAgency
import com.pelratra.android.streamingsearch.model.car.CarDetailsResponse
import com.pelratra.android.streamingsearch.model.car.CarDetailsResult
import com.pelratra.android.streamingsearch.model.car.CarFuelPolicy
import com.pelratra.android.streamingsearch.model.car.CarProvider
import com.pelratra.android.streamingsearch.model.car.CarProviderFee
import com.pelratra.android.streamingsearch.model.car.CarProviderProviderDisplayDataItem
import com.pelratra.android.streamingsearch.model.car.CarRentalAgency
import com.pelratra.android.streamingsearch.model.car.CarRentalAgencyLocation
import com.pelratra.android.streamingsearch.model.car.CarScore
import com.pelratra.android.streamingsearch.model.common.HeaderProviderDisplayDataItem
import com.pelratra.android.streamingsearch.model.common.NavigationProviderDisplayDataItem
import com.pelratra.android.streamingsearch.model.common.ProviderDisplayDataItem
import com.pelratra.android.streamingsearch.model.common.TabListProviderDisplayDataItem
import com.pelratra.android.streamingsearch.model.common.TabProviderDisplayDataItem
import com.pelratra.android.streamingsearch.model.common.WarningProviderDisplayDataItem
import java.math.BigDecimal
import kotlin.math.max

/**
 * Maps car details from the V8 backend and from IRIS responses to
 * the data model representing the result.
 */
class CarDetailsMapper(private val carSearchResultMapper: CarSearchResultMapper) : CarDetailsMapping {
    /**
     * IRIS-side overload: a null agency gives a null result, and each of the pickup and drop-off
     * locations is converted only when present, otherwise left null.
     */
    private fun mapToCarRentalAgency(carAgencyDetails: CarAgencyDetails?): CarRentalAgency? {
        return carAgencyDetails?.let {
            CarRentalAgency(
                carAgencyDetails.agencyCode,
                carAgencyDetails.name,
                carAgencyDetails.isOpaque,
                carAgencyDetails.pickupLocation?.let { mapToCarRentalAgencyLocation(it) },
                carAgencyDetails.dropOffLocation?.let { mapToCarRentalAgencyLocation(it) }
            )
        }
    }

    /**
     * V8-side overload: both locations are non-null here, so each is always converted with
     * mapToCarAgencyLocation.
     */
    private fun mapToCarRentalAgency(carAgency: CarAgency): CarRentalAgency {
        return CarRentalAgency(
            carAgency.providerCode,
            carAgency.name,
            carAgency.isOpaque,
            mapToCarAgencyLocation(carAgency.pickupLocation),
            mapToCarAgencyLocation(carAgency.dropoffLocation)
        )
    }

    /**
     * Finds where the mapped result's top booking id sits in the provider list. indexOfFirst gives
     * -1 when nothing matches, and max clamps that to 0. For example, ids [a, b, c] with top b
     * give 1, and a top id of z gives -1 and then 0. When carResult is null, the comparison is
     * against null, and IRIS-built providers never have a null booking id (orEmpty), so the answer
     * is 0.
     */
    private fun getProviderIndex(
        carProviders: List<CarResultProvider>,
        carResult: CarSearchResult?
    ): Int {
        val topProviderIndex = carProviders.indexOfFirst {
            it.bookingId == carResult?.topProviderBookingId
        }
        return max(topProviderIndex, 0)
    }

    /**
     * Builds a code-to-logo map for the result's providers. A provider is skipped when it has no
     * code, when the provider map has no logo URL for that code, or when the URL builder returns
     * null. A null result or provider list gives an empty map. With duplicate codes, toMap keeps
     * the last entry.
     */
    private fun getProviderLogos(
        carResult: CarResult?,
        providerMap: Map<String, IrisCarProvider>
    ): Map<String, ProviderLogo> {
        return carResult?.providers?.mapNotNull {
            val code = it.code ?: return@mapNotNull null
            val logoUrl = providerMap[code]?.logoUrl ?: return@mapNotNull null
            UrlBuilder.buildAbsoluteUrl(logoUrl)?.let { url ->
                code to ProviderLogo(url)
            }
        }.orEmpty().toMap()
    }

    /**
     * The branch order sets precedence: a mobile rate wins over a private rate. For example,
     * isMobileRate true with privateRate 5 gives MOBILE_RATE. A null privateRate counts as zero,
     * so with no mobile flag the result is OTHER.
     */
    private fun getRateType(irisProvider: IrisProvider): StreamingProvider.RateType {
        return when {
            irisProvider.isMobileRate == true -> StreamingProvider.RateType.MOBILE_RATE
            (irisProvider.privateRate ?: BigDecimal.ZERO) > BigDecimal.ZERO -> StreamingProvider.RateType.PRIVATE_DEAL
            else -> StreamingProvider.RateType.OTHER
        }
    }

    /**
     * V8 locations already carry coordinates and a location type key, so every field is copied as
     * is with no conversion.
     */
    private fun mapToCarAgencyLocation(carAgencyLocation: CarAgencyLocation): CarRentalAgencyLocation {
        return CarRentalAgencyLocation(
            carAgencyLocation.airportCode,
            carAgencyLocation.address,
            carAgencyLocation.city,
            carAgencyLocation.countryCode,
            carAgencyLocation.coordinates,
            carAgencyLocation.terminalName,
            carAgencyLocation.locationTypeKey
        )
    }

    /**
     * V8 fees already hold type and status in the target form, so each is copied straight into a
     * CarFee.
     */
    private fun mapToCarFee(carProviderFees: List<CarProviderFee>): List<CarFee> {
        return carProviderFees.map { CarFee(it.type, it.status) }
    }

    /**
     * Each IRIS fee is converted through the enum mappers below. Fee types with no CarFeeType
     * become a null type rather than being dropped, so the output has as many entries as the
     * input.
     */
    private fun List<IrisFee>.mapToCarFees(): List<CarFee> {
        return map { CarFee(it.feeType.toCarFeeType(), it.feeStatus.toCarFeeStatus()) }
    }

    /**
     * Maps V8 providers by position in the CarResultProvider constructor, so argument order must
     * match it. Only universalLinkUrl is made absolute here, while logoUrl is passed as received.
     * A null fee list becomes empty. isPayNow true gives PREPAY, false gives PAY_AT_PICKUP, and
     * null leaves the payment type null.
     */
    private fun mapToCarProviderList(carProviders: List<CarProvider>): List<CarResultProvider> {
        return carProviders.map { carProvider ->
            CarResultProvider(
                carProvider.basePrice,
                carProvider.totalPrice,
                carProvider.universalLinkUrl?.let { UrlBuilder.buildAbsoluteUrl(it) },
                carProvider.providerCode,
                carProvider.name,
                carProvider.bookingPath,
                carProvider.currencyCode,
                carProvider.logoKey,
                carProvider.bookingId,
                carProvider.rateTypeKey,
                carProvider.logoUrl,
                carProvider.isWhisky,
                carProvider.travelPolicy,
                carProvider.companyRestriction,
                carProvider.companyPreference,
                carProvider.whiskyInfo,
                carProvider.totalPrice,
                carProvider.fees?.let { mapToCarFee(it) }.orEmpty(),
                carProvider.isMobileRate,
                carProvider.useChromeCustomTabs(),
                carProvider.fuelPolicy?.let { mapToCarRentalFuelPolicy(it) },
                carProvider.bobInfo,
                carProvider.carScore?.let { mapToVehicleScore(it) },
                carProvider.isFreeCancellation,
                false,
                policyOverview = carProvider.policyOverview,
                paymentType = carProvider.isPayNow?.let { if (it) CarPaymentType.PREPAY else CarPaymentType.PAY_AT_PICKUP },
            )
        }
    }

    /**
     * The geo point, when present, goes through CarAirportCoordinates to a LatLng. The location
     * type enum's name is looked up as an API key, so a null type passes null to fromApiKey.
     */
    private fun mapToCarRentalAgencyLocation(carAgencyLocationDetails: CarAgencyLocationDetails): CarRentalAgencyLocation {
        return CarRentalAgencyLocation(
            carAgencyLocationDetails.airportCode,
            carAgencyLocationDetails.address,
            carAgencyLocationDetails.city,
            carAgencyLocationDetails.countryCode,
            carAgencyLocationDetails.geoPoint?.let { CarAirportCoordinates(it.lat, it.lng).toLatLng() },
            carAgencyLocationDetails.terminalName,
            locationType = CarAgencyLocation.LocationType.fromApiKey(carAgencyLocationDetails.locationType?.name)
        )
    }

    /**
     * A plain copy of the V8 fuel policy's name and description.
     */
    private fun mapToCarRentalFuelPolicy(carFuelPolicy: CarFuelPolicy): CarRentalFuelPolicy {
        return CarRentalFuelPolicy(
            carFuelPolicy.name,
            carFuelPolicy.description
        )
    }

    /**
     * Wraps the single result in a list for the batch mapper and keeps the first mapped entry. A
     * null result sends an empty list, and firstOrNull gives null whenever the mapper returns
     * nothing.
     */
    private fun mapToCarResult(
        irisCarPollResponse: IrisCarPollResponse,
        carResult: CarResult?
    ): CarSearchResult? {
        return carSearchResultMapper
            .mapIrisToCarSearchResult(
                response = irisCarPollResponse,
                carResults = carResult?.let { listOf(it) } ?: emptyList()
            )
            .firstOrNull()
    }

    /**
     * Picks the data item by the display item's type. Content is cast with as?, so content of
     * another class (or null) yields defaults instead of an exception: index 0, false flags and
     * empty text. The when has no else branch, so each DisplayItemType value needs its own branch
     * here.
     */
    private fun mapToProviderDisplayDataItem(listDisplayItem: ListDisplayItem): ProviderDisplayDataItem {
        return when (listDisplayItem.type) {
            DisplayItemType.PROVIDER -> {
                // A missing provider index falls back to 0, which points at the first provider.
                val item = listDisplayItem.content as? ProviderDisplayItem
                CarProviderProviderDisplayDataItem(
                    item?.providerIndex ?: 0,
                    item?.useLogo ?: false,
                    item?.bookButtonType
                )
            }

            DisplayItemType.NAVIGATION -> {
                val item = listDisplayItem.content as? NavigationDisplayItem
                NavigationProviderDisplayDataItem(
                    item?.text.orEmpty(),
                    item?.providerDisplaysIndex ?: 0,
                    item?.grouped ?: false
                )
            }

            DisplayItemType.HEADER -> {
                val item = listDisplayItem.content as? HeaderDisplayItem
                HeaderProviderDisplayDataItem(
                    item?.text.orEmpty(),
                    item?.level ?: 0
                )
            }

            DisplayItemType.WARNING -> {
                val item = listDisplayItem.content as? WarningDisplayItem
                WarningProviderDisplayDataItem(
                    item?.text.orEmpty()
                )
            }

            // A null tab list gives an empty TabList. Each tab gets the same defaults as the
            // single TAB branch below.
            DisplayItemType.TAB_LIST -> {
                val item = listDisplayItem.content as? TabListDisplayItem
                TabListProviderDisplayDataItem(
                    item?.tabs?.map {
                        TabProviderDisplayDataItem(
                            it.id.orEmpty(),
                            it.title.orEmpty(),
                            it.subtitle.orEmpty(),
                            it.providerDisplaysIndex ?: 0,
                            it.selected ?: false
                        )
                    } ?: emptyList()
                )
            }

            DisplayItemType.TAB -> {
                val item = listDisplayItem.content as? TabDisplayItem
                TabProviderDisplayDataItem(
                    item?.id.orEmpty(),
                    item?.title.orEmpty(),
                    item?.subtitle.orEmpty(),
                    item?.providerDisplaysIndex ?: 0,
                    item?.selected ?: false
                )
            }
        }
    }

    /**
     * Keeps the nested grouping intact, so group i of the output comes from group i of the input.
     * The lambda parameter reuses the function parameter's name and shadows it inside.
     */
    private fun mapToProviderDisplayList(
        providerDisplaysList: List<List<ListDisplayItem>>
    ): List<List<ProviderDisplayDataItem>> {
        return providerDisplaysList.map { providerDisplaysList ->
            providerDisplaysList.map {
                mapToProviderDisplayDataItem(it)
            }
        }
    }

    /**
     * The V8 score's message and score are copied unchanged into VehicleScore.
     */
    private fun mapToVehicleScore(carScore: CarScore): VehicleScore {
        return VehicleScore(carScore.message, carScore.score)
    }

    /**
     * Both a null status and NOT_INCLUDED collapse to UNKNOWN, so callers cannot tell them apart
     * after mapping.
     */
    private fun IrisFeeStatus?.toCarFeeStatus(): CarFeeStatus {
        return when (this) {
            null -> CarFeeStatus.UNKNOWN
            IrisFeeStatus.NO_FEE -> CarFeeStatus.NO_FEE
            IrisFeeStatus.AMOUNT_KNOWN -> CarFeeStatus.FEE_AMOUNT_KNOWN
            IrisFeeStatus.AMOUNT_UNKNOWN -> CarFeeStatus.FEE_AMOUNT_UNKNOWN
            IrisFeeStatus.NOT_INCLUDED -> CarFeeStatus.UNKNOWN
        }
    }

    /**
     * DELIVERY_FEE, SECURITY_DEPOSIT and null have no CarFeeType and give null. The fee entry
     * itself is kept, with a null type.
     */
    private fun IrisFeeType?.toCarFeeType(): CarFeeType? {
        return when (this) {
            IrisFeeType.DROPOFF -> CarFeeType.DROP_CHARGE
            IrisFeeType.AFTER_HOURS -> CarFeeType.AFTER_HOURS
            IrisFeeType.YOUNG_DRIVER -> CarFeeType.YOUNG_DRIVER
            IrisFeeType.SENIOR_DRIVER -> CarFeeType.SENIOR_DRIVER
            IrisFeeType.DELIVERY_FEE -> null
            IrisFeeType.SECURITY_DEPOSIT -> null
            null -> null
        }
    }

    /**
     * A one-to-one mapping. The when lists every PaymentType value, so a new value needs a branch
     * here.
     */
    private fun PaymentType.toCarPaymentType(): CarPaymentType {
        return when (this) {
            PaymentType.PAY_AT_PICKUP -> CarPaymentType.PAY_AT_PICKUP
            PaymentType.PREPAY -> CarPaymentType.PREPAY
            PaymentType.DEPOSIT -> CarPaymentType.DEPOSIT
        }
    }

    /**
     * Null in gives null out. Otherwise the name and description are copied.
     */
    private fun IrisFuelPolicy?.toCarRentalFuelPolicy(): CarRentalFuelPolicy? {
        return this?.let { CarRentalFuelPolicy(it.name, it.description) }
    }

    /**
     * Builds IRIS providers. Name and logo come from the response-wide provider map keyed by
     * provider code, and currency comes from the response. Total price takes totalPrice only in
     * TOTAL mode, then falls back to dayPrice, then zero. For example, TOTAL mode with a null
     * total and dayPrice 40 gives 40, and a non-TOTAL mode with total 300 and day 40 also gives
     * 40. basePrice is always zero.
     */
    private fun List<IrisProvider>.toCarResultProviderList(
        providerMap: Map<String, IrisCarProvider>,
        priceMode: PriceMode?,
        currencyCode: String
    ): List<CarResultProvider> {
        return map {
            // A code with no provider-map entry leaves the name and logo URL null while the rest
            // is still filled.
            val carProvider2 = providerMap[it.code]
            CarResultProvider(
                basePrice = BigDecimal.ZERO,
                totalPrice = (if (priceMode == PriceMode.TOTAL) it.totalPrice else null)
                    ?: it.dayPrice
                    ?: BigDecimal.ZERO,
                bookingUrl = it.universalLinkUrl?.let { UrlBuilder.buildAbsoluteUrl(it) },
                providerCode = it.code.orEmpty(),
                name = carProvider2?.name,
                bookingPath = it.bookingUrl?.let { UrlBuilder.buildAbsoluteUrl(it) },
                currencyCode = currencyCode,
                bookingId = it.bookingId.orEmpty(),
                rateTypeKey = getRateType(it).apiKey,
                logoUrl = carProvider2?.logoUrl?.let { UrlBuilder.buildAbsoluteUrl(it) },
                isWhisky = it.isWhisky ?: false,
                dailyPrice = it.dayPrice ?: BigDecimal.ZERO,
                fees = it.knownFees.mapToCarFees(),
                isMobileRate = it.isMobileRate ?: false,
                fuelPolicy = it.fuelPolicy.toCarRentalFuelPolicy(),
                bobInfo = it.bobDebugInfo?.adScoreDebug,
                carScore = it.carScore?.toVehicleScore(),
                isFreeCancellation = it.badges.any { badge ->
                    BadgeType.from(badge.badgeType) == BadgeType.FREE_CANCELLATION
                },
                isFullCoverageProvider = true,
                travelPolicy = it.travelApproval?.travelPolicy.toTravelPolicy(),
                companyRestriction = it.companyTravelRestriction.toCompanyRestriction(),
                companyPreference = it.companyTravelPreference.toCompanyTravelPreference(),
                paymentType = it.paymentType?.toCarPaymentType(),
            )
        }
    }

    /**
     * Null in gives null out. A missing isDisabled counts as not disabled.
     */
    private fun IrisCompanyTravelRestriction?.toCompanyRestriction(): CompanyRestriction? {
        return this?.let { CompanyRestriction(it.isDisabled ?: false, it.disabledMessage) }
    }

    /**
     * Null in gives null out. Missing preferred and recommended flags default to false.
     */
    private fun IrisCompanyTravelPreference?.toCompanyTravelPreference(): CompanyPreference? {
        return this?.let { CompanyPreference(it.isPreferred ?: false, it.isRecommended ?: false) }
    }

    /**
     * Null in gives null out. Missing booleans default to false, and a missing outcome becomes an
     * empty string.
     */
    private fun IrisTravelPolicy?.toTravelPolicy(): TravelPolicy? {
        return this?.let { TravelPolicy(it.inPolicy ?: false, it.policyOutcome ?: "", it.policyReasonsSummary, it.approvalRequired ?: false) }
    }

    /**
     * The score is stored through toString, so VehicleScore receives text, matching the V8 path,
     * which passes CarScore.score directly.
     */
    private fun IrisCarScore?.toVehicleScore(): VehicleScore? {
        return this?.let { VehicleScore(it.scoreDescription, it.score.toString()) }
    }

    /**
     * Rebuilds a details result from an IRIS poll for one result id. Providers and displays come
     * from the matched result. Agency, P2P flag and approval details come from the batch-mapped
     * CarSearchResult. Day count and success come from the response as a whole. isPrivateRate is
     * passed through as isCheapestPrivate.
     */
    override fun mapIrisToCarDetailsResult(
        resultId: String?,
        currency: String?,
        response: IrisCarPollResponse,
        isPrivateRate: Boolean
    ): CarDetailsResult {
        // Takes the first result whose id equals resultId. A null resultId matches only a result
        // with a null id. With no match, providers and displays end up empty, and the result
        // fields below become null or false.
        val carProviders = response.results.firstOrNull { it.resultId == resultId }
        val carResultProviders: List<CarResultProvider> = carProviders?.providers?.toCarResultProviderList(
            response.providerMap,
            response.priceMode,
            response.currencyCode
        ).orEmpty()
        val providerDisplayList = carProviders?.providerDisplays?.let { providerDisplays ->
            mapToProviderDisplayList(providerDisplays)
        }.orEmpty()
        // The raw IRIS result is passed again so the batch mapper can produce the agency and the
        // top provider booking id used for the primary index.
        val carResult = mapToCarResult(response, carProviders)
        // Any status other than ERROR counts as successful. A missing day count becomes 0.
        return CarDetailsResult(
            resultId = carResult?.resultId,
            agency = carResult?.agency?.let { mapToCarRentalAgency(it) },
            isP2P = carResult?.isP2P ?: false,
            daysCount = response.daysCount ?: 0,
            isSuccessful = response.status != SearchStatus.ERROR,
            providers = carResultProviders,
            primaryProviderIndex = getProviderIndex(carResultProviders, carResult),
            isCheapestPrivate = isPrivateRate,
            providerLogos = getProviderLogos(carProviders, response.providerMap),
            providerDisplays = providerDisplayList,
            initialTripApprovalDetails = carResult?.approvalDetails
        )
    }

    /**
     * Copies the V8 response by position into CarDetailsResult, so the order must match that
     * constructor. Only the agency and providers are converted. Nullable logos, displays and lists
     * default to empty, and the preferred list and policy collections are turned into new lists
     * with toList.
     */
    override fun mapV8ToCarDetailsResult(
        response: CarDetailsResponse
    ): CarDetailsResult {
        return CarDetailsResult(
            response.resultId,
            response.agency?.let { mapToCarRentalAgency(it) },
            response.isP2P,
            response.daysCount,
            response.isSuccessful,
            response.providers?.let { mapToCarProviderList(it) }.orEmpty(),
            response.primaryProviderIndex,
            response.errorDetails,
            response.isCheapestPrivate,
            response.providerLogos.orEmpty(),
            response.providerDisplays.orEmpty(),
            response.approvalDetails,
            response.preferredList?.toList().orEmpty(),
            response.carPolicies?.toList().orEmpty(),
            response.carPolicyScoreRankings?.toList().orEmpty()
        )
    }
}
