/*
 * Builds the request bodies the app sends for its home feed and for polling dynamic units, and
 * reads the poll answers back. The feed request combines a list of client capabilities with the
 * current search-form state. The capability list is the same one the unit request uses. The
 * search-form state is read from the stored streaming-search parameters of the last submitted
 * request, with defaults filled in where nothing is stored. Price-type settings are mapped from
 * the app's own price options to the API enums declared at the bottom of the file.
 */
package com.pelratra.android.frontdoor

import clientfeatures.ClientAdType
import clientfeatures.ClientAppSection
import clientfeatures.ClientDisplayMode
import clientfeatures.ClientExtraType
import clientfeatures.ClientLinkType
import clientfeatures.ClientNavigationType
import clientfeatures.ClientPageCategory
import clientfeatures.ClientPlatform
import clientfeatures.ClientScreenType
import clientfeatures.ClientSearchType
import clientfeatures.ClientSessionType
import clientfeatures.ClientSupportedAction
import clientfeatures.ClientSupportedFeature
import clientfeatures.ColorScheme
import clienttypes.ClientNotificationType
import clienttypes.ClientTrackingType
import experiments.ExperimentVariant
import experiments.ExperimentVariantGroup
import searchparams.CabinClassParam
import location.IrisAirportLocation
import searchparams.LogLevel
import searchparams.PassengerTypeParam
import searchparams.SearchLocationParam
import searchparams.SearchLocationType
import client.state.CarsSearchFormRequest
import client.state.ClientFeaturesRequest
import client.state.ClientState
import client.state.CrossSellPriceRequest
import client.state.CrossSellSearchFormsRequest
import client.state.FeedRequest
import client.state.FlightSearchFormRequest
import client.state.FlightSearchFormRequest.FlightLegParam
import client.state.FlightSearchFormRequest.StopsPreference
import client.state.HotelsSearchFormRequest
import client.state.PackagesSearchFormRequest
import client.state.SearchFormsRequest
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.pelratra.android.dynamicunits.network.UnitJsonDeserializer
import dynamicunitsdata.DynamicUnitPollResponse
import units.DynamicUnit
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.pelratra.android.common.AppConfig
import com.pelratra.android.common.calendar.legacy.model.DatePickerFlexibleDateOption
import com.pelratra.android.dynamicunits.actions.DynamicUnitAction
import com.pelratra.android.preferences.FlightPriceOption
import com.pelratra.android.search.cars.streamingsearch.CarPriceOption
import com.pelratra.android.search.flight.data.model.FlightCabinClass
import com.pelratra.android.search.flight.data.model.FlightLocationMapper
import com.pelratra.android.search.flight.data.model.FlightSearchPageType.MULTICITY
import com.pelratra.android.search.flight.data.model.FlightSearchPageType.ONEWAY
import com.pelratra.android.search.flight.data.model.FlightSearchPageType.ROUNDTRIP
import com.pelratra.android.search.flight.data.model.ptc.AbstractPTCParams
import com.pelratra.android.search.flight.data.model.ptc.PTCParams
import com.pelratra.android.search.hotels.model.HotelPriceOption
import com.pelratra.android.search.hotels.model.HotelsDatesData
import com.pelratra.android.streamingsearch.model.flight.FlightSearchAirportParams
import com.pelratra.android.streamingsearch.params.StreamingSearchParams
import com.pelratra.android.streamingsearch.params.StreamingSearchParams.SearchParamsSource
import com.pelratra.android.streamingsearch.params.ptc.PackagePTCDelegate
import com.pelratra.android.streamingsearch.results.filters.flight.stops.FlightStopsFilterType
import settings.ApplicationSettings
import carspromos.CarsPromosInputSupport
import polling.PollingMode
import unitsettings.ClientUnitSetting
import android.content.Context
import java.time.LocalDate

/**
 * Holds no per-call state. The only stored value is the shared unit Gson instance, which every
 * call to parseDynamicUnitResponse reuses.
 */
object FeedRequestFactory {

    /**
     * Only the two nightly options get a nightly API type: NIGHTLY_BASE maps to "nightly-base" and
     * NIGHTLY_TAXES to "nightly-total". Every other hotel price option falls through to "total". A
     * new HotelPriceOption constant is therefore sent as total unless a branch is added here.
     */
    private fun HotelPriceOption.toApiString(): HotelPriceApiType {
        return when (this) {
            HotelPriceOption.NIGHTLY_BASE -> HotelPriceApiType.PER_NIGHT
            HotelPriceOption.NIGHTLY_TAXES -> HotelPriceApiType.PER_NIGHT_PLUS_TAXES_AND_FEES
            else -> HotelPriceApiType.TOTAL
        }
    }

    /**
     * Only DAILY_TAXES maps to "perDayTotal"; any other car price option is sent as "total".
     */
    private fun CarPriceOption.toApiString(): CarPriceApiType {
        return when (this) {
            CarPriceOption.DAILY_TAXES -> CarPriceApiType.PER_DAY_TOTAL
            else -> CarPriceApiType.TOTAL
        }
    }

    /**
     * Only PERSON_TAXES maps to "per-person"; any other flight price option is sent as "total".
     */
    private fun FlightPriceOption.toApiString(): FlightPriceApiType {
        return when (this) {
            FlightPriceOption.PERSON_TAXES -> FlightPriceApiType.PER_PERSON
            else -> FlightPriceApiType.TOTAL
        }
    }

    /**
     * LIGHT is always listed, and DARK is appended only when the dark-mode flag is on. Every other
     * list advertises all constants of its enum, so a constant added to any of those enums is
     * announced to the server without a change here. Polling mode is always BASIC_AND_POLLING.
     */
    private fun buildClientFeaturesRequest(appConfig: AppConfig): ClientFeaturesRequest {
        return ClientFeaturesRequest(
                colorSchemes = mutableListOf(ColorScheme.LIGHT).apply {
                    if (appConfig.Feature_Dark_Mode()) {
                        add(ColorScheme.DARK)
                    }
                },
                platforms = ClientPlatform.values().toList(),
                experimentVariants = ExperimentVariant.values().toList(),
                logLevels = LogLevel.values().toList(),
                searchLocationTypes = SearchLocationType.values().toList(),
                categories = ClientPageCategory.values().toList(),
                screens = ClientScreenType.values().toList(),
                linkTypes = ClientLinkType.values().toList(),
                displayModes = ClientDisplayMode.values().toList(),
                actions = ClientSupportedAction.values().toList(),
                pollingMode = PollingMode.BASIC_AND_POLLING,
                supportedFeatures = ClientSupportedFeature.values().toList(),
                notificationTypes = ClientNotificationType.values().toList(),
                unitSettings = ClientUnitSetting.values().toList(),
                dynamicUnitActions = DynamicUnitAction.values().toList(),
                searchTypes = ClientSearchType.values().toList(),
                trackingTypes = ClientTrackingType.values().toList(),
                sessionTypes = ClientSessionType.values().toList(),
                extraTypes = ClientExtraType.values().toList(),
                adTypes = ClientAdType.values().toList(),
                experimentVariantGroups = ExperimentVariantGroup.values().toList(),
                navigationType = ClientNavigationType.values().toList(),
                appSection = ClientAppSection.values().toList(),
        )
    }

    /**
     * Puts together the four search forms plus the cross-sell price forms. takeIf runs after
     * buildFormPackagesRequest has already read the stored package params. With
     * Feature_Package_Search off, that result is simply replaced by null in the packages slot.
     */
    private fun buildClientStateRequest(context: Context, appConfig: AppConfig, location: IrisAirportLocation?, applicationSettings: ApplicationSettings, carsPromosInputSupport: CarsPromosInputSupport): ClientState {
        return ClientState(
                location = location,
                searchForms = SearchFormsRequest(
                    cars = buildSearchFormCarsRequest(context, applicationSettings, carsPromosInputSupport),
                    flights = buildSearchFormFlightsRequest(context, applicationSettings, appConfig),
                    hotels = buildSearchFormHotelsRequest(context, applicationSettings),
                    packages = buildFormPackagesRequest(context).takeIf { appConfig.Feature_Package_Search() }
                ),
                crossSellSearchForms = CrossSellSearchFormsRequest(
                        cars = buildCrossSellSearchFormCarsRequest(applicationSettings),
                        hotels = buildCrossSellSearchFormHotelsRequest(applicationSettings)
                )
        )
    }

    /**
     * valueOf throws IllegalArgumentException if the stored setting string is not the exact name
     * of a CarPriceOption constant. buildSearchFormCarsRequest parses the same setting the same
     * way.
     */
    private fun buildCrossSellSearchFormCarsRequest(applicationSettings: ApplicationSettings): CrossSellPriceRequest {
        return CarPriceOption.valueOf(applicationSettings.selectedCarsPriceOption).toApiString().let {
            CrossSellPriceRequest(it.apiName)
        }
    }

    /**
     * Uses the same hotel setting and mapping as buildSearchFormHotelsRequest, so the cross-sell
     * hotel price type always matches the main hotel form's price type.
     */
    private fun buildCrossSellSearchFormHotelsRequest(applicationSettings: ApplicationSettings): CrossSellPriceRequest {
        return HotelPriceOption.valueOf(applicationSettings.selectedHotelsPriceOption).toApiString().let {
            CrossSellPriceRequest(it.apiName)
        }
    }

    /**
     * The when is a return expression over an enum, so it must be exhaustive. A new
     * FlightCabinClass constant will not compile until it gets a branch here.
     */
    private fun buildFlightCabinClassParam(cabinClass: FlightCabinClass): CabinClassParam {
        return when (cabinClass) {
            FlightCabinClass.ECONOMY -> CabinClassParam.ECONOMY
            FlightCabinClass.PREMIUM_ECONOMY -> CabinClassParam.PREMIUM_ECONOMY
            FlightCabinClass.BUSINESS -> CabinClassParam.BUSINESS
            FlightCabinClass.FIRST -> CabinClassParam.FIRST
        }
    }

    /**
     * Each endpoint goes through two mapper steps, to an Iris location and then to a search
     * location. A null input, or a null from either step, leaves that token null. flexDays is the
     * flex option's apiKey, or null when no flex option was stored.
     */
    private fun buildFlightLegParam(origin: FlightSearchAirportParams?, destination: FlightSearchAirportParams?, departureDate: LocalDate?, flexOption: DatePickerFlexibleDateOption?): FlightLegParam {
        val originLocation = origin?.let { FlightLocationMapper.toIrisLocation(it) }?.let {
            FlightLocationMapper.toSearchLocation(it)
        }
        val destinationLocation = destination?.let { FlightLocationMapper.toIrisLocation(it) }?.let {
            FlightLocationMapper.toSearchLocation(it)
        }

        return FlightLegParam(
                originToken = originLocation,
                destinationToken = destinationLocation,
                departureDate = departureDate,
                flexDays = flexOption?.apiKey
        )
    }

    // One entry per traveler, grouped by passenger type in a fixed order.
    private fun buildFlightPassengersParam(ptcParams: AbstractPTCParams): List<PassengerTypeParam> {
        // Each take(n) adds n copies of one type, so a zero count adds nothing and a negative
        // count makes take throw IllegalArgumentException. Example: 2 adults, 1 child and 1 lap
        // infant give [ADULT, ADULT, CHILD, LAP_INFANT].
        return (generateSequence { PassengerTypeParam.ADULT }.take(ptcParams.adultsCount) +
                generateSequence { PassengerTypeParam.STUDENT }.take(ptcParams.studentsCount) +
                generateSequence { PassengerTypeParam.SENIOR }.take(ptcParams.seniorsCount) +
                generateSequence { PassengerTypeParam.YOUTH }.take(ptcParams.youthsCount) +
                generateSequence { PassengerTypeParam.CHILD }.take(ptcParams.childrenCount) +
                generateSequence { PassengerTypeParam.SEAT_INFANT }.take(ptcParams.seatInfantsCount) +
                generateSequence { PassengerTypeParam.LAP_INFANT }.take(ptcParams.lapInfantsCount)
        ).toList()
    }

    /**
     * Every value comes from the submitted-request params. When nothing is stored, the defaults
     * are 2 adults and 0 in each of the three child slots, and null location and dates.
     */
    private fun buildFormPackagesRequest(context: Context): PackagesSearchFormRequest {
        val source = SearchParamsSource.SUBMITTED_REQUEST
        val origin = StreamingSearchParams.getPackageOrigin(context, source, null)
        val destination = StreamingSearchParams.getPackageDestination(context, source, null)
        val dateTime = StreamingSearchParams.getPackageFlex(context, source, null)
        val adults = StreamingSearchParams.getPackageAdults(context, source, 2)
        val child1 = StreamingSearchParams.getPackageChild1(context, source, 0)
        val child2 = StreamingSearchParams.getPackageChild2(context, source, 0)
        val child3 = StreamingSearchParams.getPackageChild3(context, source, 0)

        // The children count sent below is taken from this delegate and is not counted here from
        // the three slots.
        val ptcDelegate = PackagePTCDelegate(adults, child1, child2, child3, 0)

        // childAges always carries exactly three entries, empty slots included. With child1 = 5
        // and the other slots 0, it is [5, 0, 0]. priceType is fixed to "per-person" no matter
        // what the user's settings are.
        return PackagesSearchFormRequest(
                origin = origin?.let { SearchLocationParam(it) },
                destination = destination?.let { SearchLocationParam(it) },
                startDate = dateTime?.startDate,
                endDate = dateTime?.endDate,
                days = dateTime?.lengthOfStay,
                flex = dateTime?.apiFlexDays,
                adults = adults,
                children = ptcDelegate.childrenCount,
                childAges = listOf(child1, child2, child3),
                priceType = PassengerPriceApiType.PER_PERSON.apiName
        )
    }

    private fun buildSearchFormCarsRequest(context: Context, applicationSettings: ApplicationSettings, carsPromosInputSupport: CarsPromosInputSupport): CarsSearchFormRequest {
        val source = SearchParamsSource.SUBMITTED_REQUEST
        val pickup = StreamingSearchParams.getCarPickupLocation(context, source, null)
        val dropoff = StreamingSearchParams.getCarDropoffLocation(context, source, null)
        // These promo dates are computed from the stored pickup location, even when it is null.
        // They are also computed when stored dates exist, and in that case they go unused.
        val defaultDates = carsPromosInputSupport.generateDatesForCarsPromos(pickup)
        // The stored date-time wins. The promo date is only the fallback passed into the lookup.
        val pickupDateTime = StreamingSearchParams.getCarPickupDateTime(context, source, defaultDates.pickupLocalDateTime)
        val dropoffDateTime = StreamingSearchParams.getCarDropoffDateTime(context, source, defaultDates.dropoffLocalDateTime)
        val driverAge = StreamingSearchParams.getCarDriverAge(context, source, null)
        val priceOption = CarPriceOption.valueOf(applicationSettings.selectedCarsPriceOption)

        // Each date-time is split into a calendar date and an hour-of-day field. A null date-time
        // leaves both fields null.
        return CarsSearchFormRequest(
            pickup = pickup?.let { SearchLocationParam(it) },
            dropoff = dropoff?.let { SearchLocationParam(it) },
            pickupDate = pickupDateTime?.toLocalDate(),
            pickupHour = pickupDateTime?.hour,
            dropoffDate = dropoffDateTime?.toLocalDate(),
            dropoffHour = dropoffDateTime?.hour,
            driverAge = driverAge,
            priceType = priceOption.toApiString().apiName,
        )
    }

    private fun buildSearchFormFlightsRequest(context: Context, applicationSettings: ApplicationSettings, appConfig: AppConfig): FlightSearchFormRequest {
        // With no stored page type the form is treated as a round trip.
        val pageType = StreamingSearchParams.getFlightSearchParamsPageType(context, ROUNDTRIP)
        val source = SearchParamsSource.SUBMITTED_REQUEST
        val origin = StreamingSearchParams.getFlightOrigin(context, source, null)
        val destination = StreamingSearchParams.getFlightDestination(context, source, null)
        var departDate = StreamingSearchParams.getFlightDepartureDate(context, source, null)
        val departFlex = StreamingSearchParams.getFlightDepartureFlex(context, source, null)
        var returnDate = StreamingSearchParams.getFlightReturnDate(context, source, null)
        val returnFlex = StreamingSearchParams.getFlightReturnFlex(context, source, null)
        val multiCityLegs = StreamingSearchParams.getFlightMulticityLegs(context, ArrayList())
        // With no stored passenger params the request carries a single adult.
        val ptcParams = StreamingSearchParams.getFlightPtcParams(context, source, PTCParams.singleAdult())
        val cabinClass = StreamingSearchParams.getFlightCabinClass(context, source, null)
        val stops = StreamingSearchParams.getFlightSearchParamsStopsFilterType(context, FlightStopsFilterType.ANY)
        val carryOnBagsCount = StreamingSearchParams.getCarryOnBagsCount(context, 0)
        val checkedBagsCount = StreamingSearchParams.getCheckedBagsCount(context, 0)

        val flightLegs = arrayListOf<FlightLegParam>()
        // Uses flightsPriceOptionNoInfantLapOverride, not a general flights setting. valueOf
        // throws if the stored name matches no FlightPriceOption constant.
        val priceOption = FlightPriceOption.valueOf(applicationSettings.flightsPriceOptionNoInfantLapOverride)

        val showCurrentMonthSmarty = appConfig.Feature_Flights_Show_Current_Month_Smarty()
        // The config override only counts when the smarty flag is on and the config value is
        // non-null. Otherwise the departure default is 30 days ahead.
        val numberOfDaysInFuture = if (showCurrentMonthSmarty) {
            appConfig.Feature_Smarty_Current_Month_Departure_Days_Plus()?.toLong() ?: 30L
        } else {
            30L
        }

        // One-way: a missing departure date becomes today plus numberOfDaysInFuture. Example: with
        // the flag off, today plus 30.
        if (pageType == ONEWAY && departDate == null) {
            departDate = LocalDate.now().plusDays(numberOfDaysInFuture)
        } else if (pageType != ONEWAY && departDate == null && returnDate == null) {
            departDate = LocalDate.now().plusDays(numberOfDaysInFuture)
            returnDate = departDate.plusDays(
                if (pageType == MULTICITY) {
                    3L
                } else if (showCurrentMonthSmarty) {
                    appConfig.Feature_Smarty_Preselected_Dates_Length()?.toLong() ?: 7L
                } else {
                    7L
                }
            )
        }

        when (pageType) {
            ONEWAY -> flightLegs.add(buildFlightLegParam(origin, destination, departDate, departFlex))
            // The return leg reuses the same two locations with origin and destination swapped.
            ROUNDTRIP -> {
                flightLegs.add(buildFlightLegParam(origin, destination, departDate, departFlex))
                flightLegs.add(buildFlightLegParam(destination, origin, returnDate, returnFlex))
            }
            // Multicity ignores the single origin, destination and dates and maps each stored leg
            // in order. An empty stored list gives a request with no legs.
            MULTICITY -> flightLegs.addAll(multiCityLegs.map { buildFlightLegParam(it.origin, it.destination, it.departureDate, it.departureFlex) })
        }

        return FlightSearchFormRequest(
            legs = flightLegs,
            travellers = buildFlightPassengersParam(ptcParams),
            cabinClass = cabinClass?.let { buildFlightCabinClassParam(it) },
            bagsChecked = checkedBagsCount,
            bagsCarry = carryOnBagsCount,
            stops = when (stops) {
                FlightStopsFilterType.NONSTOP -> StopsPreference.NONSTOP
                else -> StopsPreference.UP_TO_ONE_STOP
            },
            priceType = priceOption.toApiString().apiName,
        )
    }

    /**
     * With nothing stored, the defaults are check-in today, check-out tomorrow, 1 room, 2 adults,
     * no children and an empty age list.
     */
    private fun buildSearchFormHotelsRequest(context: Context, applicationSettings: ApplicationSettings): HotelsSearchFormRequest {
        val source = SearchParamsSource.SUBMITTED_REQUEST
        val location = StreamingSearchParams.getStaysSearchLocation(context, source, null)
        val nowDate = LocalDate.now()
        val checkin = StreamingSearchParams.getHotelCheckinDate(context, source, nowDate)
        val checkout = StreamingSearchParams.getHotelCheckoutDate(context, source, nowDate.plusDays(1))
        // The stored check-in and check-out are passed through ensureConsistentState before use.
        // The request sends its result, not the raw stored dates.
        val dates = HotelsDatesData(checkin, checkout).ensureConsistentState()
        val rooms = StreamingSearchParams.getHotelNumRooms(context, source, 1)
        val adults = StreamingSearchParams.getHotelAdults(context, source, 2)
        val children = StreamingSearchParams.getHotelChildren(context, source, 0)
        val childAges = StreamingSearchParams.getHotelChildAges(context, source, ArrayList()).toList()
        val priceOption = HotelPriceOption.valueOf(applicationSettings.selectedHotelsPriceOption)

        return HotelsSearchFormRequest(
            location = location?.let { SearchLocationParam(it) },
            checkin = dates.checkIn,
            checkout = dates.checkOut,
            rooms = rooms,
            adults = adults,
            children = children,
            childAges = childAges,
            priceType = priceOption.toApiString().apiName,
        )
    }

    /**
     * Public entry for the feed. Features are built before state, and each call re-reads all
     * stored search params, so the result reflects the params stored at the time of the call.
     */
    fun buildFeedRequest(context: Context, appConfig: AppConfig, location: IrisAirportLocation?, applicationSettings: ApplicationSettings, carsPromosInputSupport: CarsPromosInputSupport): FeedRequest {
        return FeedRequest(
            features = buildClientFeaturesRequest(appConfig),
            state = buildClientStateRequest(context, appConfig, location, applicationSettings, carsPromosInputSupport)
        )
    }

    /**
     * Produces an object with a "features" member and a "payload" member, plus "pollingId" only
     * when the id is non-null. With a null id the key is absent, not set to JSON null.
     */
    fun buildUnitRequest(appConfig: AppConfig, payload: JsonObject, pollingId: String?): JsonObject {
        val jsonObject = JsonObject()
        // The features are serialized with a fresh default Gson, not UNIT_GSON, so the custom unit
        // deserializer plays no part in this step.
        jsonObject.add("features", Gson().toJsonTree(buildClientFeaturesRequest(appConfig)))
        jsonObject.add("payload", payload)
        pollingId?.let {
            jsonObject.add("pollingId", JsonPrimitive(it))
        }
        return jsonObject
    }

    /**
     * Reads one answer of a unit's source: its unit, when it has content, and whether polling is
     * over (an answer that doesn't say is the last), with the id for the next poll.
     */
    fun parseDynamicUnitResponse(json: JsonObject): DynamicUnitPollResponse = UNIT_GSON.fromJson(json, DynamicUnitPollResponse::class.java)

    /**
     * Registers UnitJsonDeserializer for DynamicUnit, so every DynamicUnit found while parsing a
     * poll answer is built by that deserializer and not by Gson's default reflection.
     */
    private val UNIT_GSON = GsonBuilder().registerTypeAdapter(DynamicUnit::class.java, UnitJsonDeserializer()).create()

    /**
     * apiName is the string actually put into the request; the constant name is never sent.
     * Packages only use the per-person value.
     */
    enum class PassengerPriceApiType(val apiName: String) { PER_PERSON("per-person") }
    /**
     * PER_NIGHT is sent as "nightly-base" and PER_NIGHT_PLUS_TAXES_AND_FEES as "nightly-total", so
     * the constant names differ from the wire strings.
     */
    enum class HotelPriceApiType(val apiName: String) { TOTAL("total"), PER_NIGHT("nightly-base"), PER_NIGHT_PLUS_TAXES_AND_FEES("nightly-total") }
    /**
     * The car strings are camel-case, unlike the hyphenated hotel and flight strings, so each
     * value must be matched exactly as written.
     */
    enum class CarPriceApiType(val apiName: String) { PER_DAY_BASE("perDayBase"), PER_DAY_TOTAL("perDayTotal"), TOTAL("total") }
    /**
     * These are the two values the flight price mapping above can produce.
     */
    enum class FlightPriceApiType(val apiName: String) { PER_PERSON("per-person"), TOTAL("total") }
}
