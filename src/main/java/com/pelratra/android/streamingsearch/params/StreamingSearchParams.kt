/*
 * Stores search form parameters in one private SharedPreferences file and reads them back.
 * Per-source values live under keys prefixed by the source's lowercase name, built by key. The
 * search tab, the reset flag, the page types, the multi-city legs, the stops and the bag counts
 * use bare keys that all sources share. Objects go through the single Gson instance as JSON, dates
 * and date-times through their ISO toString and parse, and enums by name. Save methods write a
 * search's fields in one edit block, and the getters that take a defaultValue return it when their
 * key is absent.
 */
package com.pelratra.android.streamingsearch.params

import android.content.Context
import com.pelratra.android.core.server.model.business.CarsConfigClassType
import android.content.SharedPreferences
import androidx.core.content.edit
import com.google.gson.Gson
import com.pelratra.android.common.calendar.legacy.model.DatePickerFlexibleDateOption
import com.pelratra.android.search.cars.streamingsearch.StreamingCarSearchRequest
import com.pelratra.android.search.flight.data.model.FlightCabinClass
import com.pelratra.android.search.flight.data.model.FlightSearchPageType
import com.pelratra.android.search.flight.data.model.StreamingFlightSearchRequest
import com.pelratra.android.search.flight.data.model.ptc.PTCParams
import com.pelratra.android.search.hotels.model.StaysSearchRequest
import com.pelratra.android.search.hotels.model.StaysSearchRequestLocation
import com.pelratra.android.streamingsearch.model.car.CarSearchLocationParams
import com.pelratra.android.streamingsearch.model.flight.FlightSearchAirportParams
import com.pelratra.android.streamingsearch.results.filters.flight.stops.FlightStopsFilterType
import java.time.LocalDate
import java.time.LocalDateTime

/**
 * The search parameters the app keeps between launches, in their own shared preferences: the
 * front door's last selected search tab and, per [SearchParamsSource], the last car, flight, stays
 * and package searches. Places and travelers are kept as Gson JSON, days and times as ISO text.
 * Each getter returns its default when nothing is stored.
 */
object StreamingSearchParams {

    /**
     * Every value lives in this one preferences file, so renaming it leaves everything users have
     * stored behind.
     */
    private const val PREFERENCES = "streaming_search_params"
    /**
     * These strings are the stored key names, and changing one orphans the values already saved
     * under it. Per-source keys get a prefix from key: car_pickup_location under SUBMITTED_REQUEST
     * becomes submitted_request_car_pickup_location.
     */
    private const val KEY_SEARCH_TAB = "search_tab"
    private const val KEY_RESET_CAR_PARAMS = "reset_car_params"
    private const val KEY_CAR_PAGE_TYPE = "car_page_type"
    private const val KEY_CAR_PICKUP_LOCATION = "car_pickup_location"
    private const val KEY_CAR_DROPOFF_LOCATION = "car_dropoff_location"
    private const val KEY_CAR_PICKUP_DATE_TIME = "car_pickup_date_time"
    private const val KEY_CAR_DROPOFF_DATE_TIME = "car_dropoff_date_time"
    private const val KEY_CAR_DRIVER_AGE = "car_driver_age"
    private const val KEY_CAR_CLASS_TYPES = "car_class_types"
    private const val KEY_FLIGHT_PAGE_TYPE = "flight_page_type"
    private const val KEY_FLIGHT_ORIGIN = "flight_origin"
    private const val KEY_FLIGHT_DESTINATION = "flight_destination"
    private const val KEY_FLIGHT_DEPARTURE_DATE = "flight_departure_date"
    private const val KEY_FLIGHT_RETURN_DATE = "flight_return_date"
    private const val KEY_FLIGHT_PTC_PARAMS = "flight_ptc_params"
    private const val KEY_FLIGHT_CABIN_CLASS = "flight_cabin_class"
    private const val KEY_CARRY_ON_BAGS = "flight_carry_on_bags"
    private const val KEY_CHECKED_BAGS = "flight_checked_bags"
    private const val KEY_HOTEL_CHECKIN_DATE = "hotel_checkin_date"
    private const val KEY_HOTEL_CHECKOUT_DATE = "hotel_checkout_date"
    private const val KEY_HOTEL_ROOMS = "hotel_rooms"
    private const val KEY_HOTEL_ADULTS = "hotel_adults"
    private const val KEY_HOTEL_CHILDREN = "hotel_children"
    private const val KEY_HOTEL_CHILD_AGES = "hotel_child_ages"
    private const val KEY_FLIGHT_DEPARTURE_FLEX = "flight_departure_flex"
    private const val KEY_FLIGHT_RETURN_FLEX = "flight_return_flex"
    private const val KEY_FLIGHT_MULTICITY_LEGS = "flight_multicity_legs"
    private const val KEY_FLIGHT_STOPS = "flight_stops"
    private const val KEY_STAYS_LOCATION = "stays_location"
    private const val KEY_PACKAGE_ORIGIN = "package_origin"
    private const val KEY_PACKAGE_DESTINATION = "package_destination"
    private const val KEY_PACKAGE_FLEX = "package_flex"
    private const val KEY_PACKAGE_ADULTS = "package_adults"
    private const val KEY_PACKAGE_CHILD1 = "package_child1"
    private const val KEY_PACKAGE_CHILD2 = "package_child2"
    private const val KEY_PACKAGE_CHILD3 = "package_child3"

    /**
     * One Gson instance serves every JSON read and write. It maps fields by name, so renaming a
     * field of a stored class leaves that field unset when older JSON is read.
     */
    private val gson = Gson()

    /** One leg of a stored multi-city flight search. */
    data class FlightMulticityLeg(
        val origin: FlightSearchAirportParams?,
        val destination: FlightSearchAirportParams?,
        val departureDate: LocalDate?,
        val departureFlex: DatePickerFlexibleDateOption?,
    )

    /** The days of a stored package search: its first and last day, its nights and its flexibility. */
    data class PackageFlexDates(
        val startDate: LocalDate?,
        val endDate: LocalDate?,
        val lengthOfStay: Int?,
        val apiFlexDays: String?,
    )

    /** Where stored parameters came from; a parameter is kept apart for each source. */
    enum class SearchParamsSource {
        // This name, lowercased, prefixes every per-source key, so renaming the constant hides all
        // the values stored under it.
        SUBMITTED_REQUEST,
    }

    /** The storage key of the search tab last selected, or null before any was. */
    @JvmStatic
    fun getSearchTab(context: Context): String? =
        preferences(context).getString(KEY_SEARCH_TAB, null)

    /**
     * The androidx edit extension applies the change asynchronously by default rather than
     * committing it.
     */
    @JvmStatic
    fun saveSearchTab(context: Context, storageKey: String) {
        preferences(context).edit { putString(KEY_SEARCH_TAB, storageKey) }
    }

    // Cars

    /** Whether the car form is to restore the stored search the next time it is shown. */
    @JvmStatic
    fun isResetCarParams(context: Context): Boolean =
        preferences(context).getBoolean(KEY_RESET_CAR_PARAMS, false)

    /**
     * CarRequestSubmitNotifier sets this true after a car search is submitted. The flag has no
     * source prefix, so one value serves every source.
     */
    @JvmStatic
    fun setResetCarParams(context: Context, reset: Boolean) {
        preferences(context).edit { putBoolean(KEY_RESET_CAR_PARAMS, reset) }
    }

    /** Keeps a car search under [source], all its parameters in one write. */
    @JvmStatic
    fun saveCarSearchParams(context: Context, source: SearchParamsSource, request: StreamingCarSearchRequest) {
        // The page type has no source prefix, so the last saved car search of any source decides
        // it. The places go in as JSON, and each date is joined with its time into one ISO
        // date-time of the form yyyy-MM-ddTHH:mm.
        preferences(context).edit {
            putString(KEY_CAR_PAGE_TYPE, (if (request.isRoundTrip) SearchPageType.ROUNDTRIP else SearchPageType.ONEWAY).name)
            putString(key(source, KEY_CAR_PICKUP_LOCATION), gson.toJson(request.pickupLocation))
            putString(key(source, KEY_CAR_DROPOFF_LOCATION), gson.toJson(request.dropoffLocation))
            putString(key(source, KEY_CAR_PICKUP_DATE_TIME), request.pickupDate.atTime(request.pickupTime).toString())
            putString(key(source, KEY_CAR_DROPOFF_DATE_TIME), request.dropoffDate.atTime(request.dropoffTime).toString())
            val driverAge = request.driverAge
            // A null driver age removes the key instead of storing a placeholder, so
            // getCarDriverAge then falls back to its default.
            if (driverAge == null) remove(key(source, KEY_CAR_DRIVER_AGE)) else putInt(key(source, KEY_CAR_DRIVER_AGE), driverAge)
        }
    }

    /** The car classes the stored search was narrowed to, out of [allTypes]; all of them when it wasn't. */
    @JvmStatic
    fun getCarClassTypes(context: Context, source: SearchParamsSource, allTypes: List<CarsConfigClassType>): List<CarsConfigClassType> {
        // With no stored list, allTypes comes back unfiltered. Otherwise only the types whose
        // filterKey was stored are kept, in the order of allTypes. An empty saved list is stored
        // as an empty string, which splits into a single empty key.
        val keys = getString(context, key(source, KEY_CAR_CLASS_TYPES))?.split(',')?.toSet() ?: return allTypes
        return allTypes.filter { it.filterKey in keys }
    }

    /**
     * Null removes the narrowing, so getCarClassTypes returns all types. A list is joined by
     * filterKey with commas, so a filter key must not contain a comma or it splits apart on
     * reading.
     */
    @JvmStatic
    fun saveCarClassTypes(context: Context, source: SearchParamsSource, types: List<CarsConfigClassType>?) {
        preferences(context).edit {
            if (types == null) remove(key(source, KEY_CAR_CLASS_TYPES))
            else putString(key(source, KEY_CAR_CLASS_TYPES), types.joinToString(",") { it.filterKey })
        }
    }

    /**
     * One page type is shared by all sources. A stored name that matches no enum constant makes
     * valueOf throw IllegalArgumentException.
     */
    @JvmStatic
    fun getCarSearchParamsPageType(context: Context, defaultValue: SearchPageType): SearchPageType =
        preferences(context).getString(KEY_CAR_PAGE_TYPE, null)?.let { SearchPageType.valueOf(it) } ?: defaultValue

    /**
     * A missing key, or JSON that Gson parses to null, yields defaultValue.
     */
    @JvmStatic
    fun getCarPickupLocation(context: Context, source: SearchParamsSource, defaultValue: CarSearchLocationParams?): CarSearchLocationParams? =
        getJson(context, key(source, KEY_CAR_PICKUP_LOCATION), CarSearchLocationParams::class.java) ?: defaultValue

    @JvmStatic
    fun getCarDropoffLocation(context: Context, source: SearchParamsSource, defaultValue: CarSearchLocationParams?): CarSearchLocationParams? =
        getJson(context, key(source, KEY_CAR_DROPOFF_LOCATION), CarSearchLocationParams::class.java) ?: defaultValue

    /**
     * The stored text is the ISO LocalDateTime written by saveCarSearchParams. Text that fails to
     * parse throws DateTimeParseException instead of falling back to the default.
     */
    @JvmStatic
    fun getCarPickupDateTime(context: Context, source: SearchParamsSource, defaultValue: LocalDateTime?): LocalDateTime? =
        getString(context, key(source, KEY_CAR_PICKUP_DATE_TIME))?.let(LocalDateTime::parse) ?: defaultValue

    @JvmStatic
    fun getCarDropoffDateTime(context: Context, source: SearchParamsSource, defaultValue: LocalDateTime?): LocalDateTime? =
        getString(context, key(source, KEY_CAR_DROPOFF_DATE_TIME))?.let(LocalDateTime::parse) ?: defaultValue

    /**
     * getInt returns null when the key is absent, so a stored 0 is kept apart from no age at all.
     */
    @JvmStatic
    fun getCarDriverAge(context: Context, source: SearchParamsSource, defaultValue: Int?): Int? =
        getInt(context, key(source, KEY_CAR_DRIVER_AGE)) ?: defaultValue

    // Flights

    /** Keeps a flight search's route and dates under [source] (a one-way search without a return date). */
    @JvmStatic
    fun saveFlightSearchParams(context: Context, source: SearchParamsSource, request: StreamingFlightSearchRequest) {
        // A missing return date marks the search one-way. The return-date key is then removed, so
        // a later read cannot pick up an older search's return date.
        preferences(context).edit {
            putString(KEY_FLIGHT_PAGE_TYPE, (if (request.returnDate == null) FlightSearchPageType.ONEWAY else FlightSearchPageType.ROUNDTRIP).name)
            putString(key(source, KEY_FLIGHT_ORIGIN), gson.toJson(request.origin))
            putString(key(source, KEY_FLIGHT_DESTINATION), gson.toJson(request.destination))
            putString(key(source, KEY_FLIGHT_DEPARTURE_DATE), request.departureDate.toString())
            val returnDate = request.returnDate
            if (returnDate == null) remove(key(source, KEY_FLIGHT_RETURN_DATE)) else putString(key(source, KEY_FLIGHT_RETURN_DATE), returnDate.toString())
        }
    }

    /**
     * Shared by all sources, like the car page type, so it reflects the last flight search saved.
     */
    @JvmStatic
    fun getFlightSearchParamsPageType(context: Context, defaultValue: FlightSearchPageType): FlightSearchPageType =
        preferences(context).getString(KEY_FLIGHT_PAGE_TYPE, null)?.let { FlightSearchPageType.valueOf(it) } ?: defaultValue

    @JvmStatic
    fun getFlightOrigin(context: Context, source: SearchParamsSource, defaultValue: FlightSearchAirportParams?): FlightSearchAirportParams? =
        getJson(context, key(source, KEY_FLIGHT_ORIGIN), FlightSearchAirportParams::class.java) ?: defaultValue

    @JvmStatic
    fun getFlightDestination(context: Context, source: SearchParamsSource, defaultValue: FlightSearchAirportParams?): FlightSearchAirportParams? =
        getJson(context, key(source, KEY_FLIGHT_DESTINATION), FlightSearchAirportParams::class.java) ?: defaultValue

    @JvmStatic
    fun getFlightDepartureDate(context: Context, source: SearchParamsSource, defaultValue: LocalDate?): LocalDate? =
        getString(context, key(source, KEY_FLIGHT_DEPARTURE_DATE))?.let(LocalDate::parse) ?: defaultValue

    @JvmStatic
    fun getFlightReturnDate(context: Context, source: SearchParamsSource, defaultValue: LocalDate?): LocalDate? =
        getString(context, key(source, KEY_FLIGHT_RETURN_DATE))?.let(LocalDate::parse) ?: defaultValue

    /**
     * PTCParams is read back from JSON by Gson. The non-null default keeps the result non-null
     * when nothing is stored.
     */
    @JvmStatic
    fun getFlightPtcParams(context: Context, source: SearchParamsSource, defaultValue: PTCParams): PTCParams =
        getJson(context, key(source, KEY_FLIGHT_PTC_PARAMS), PTCParams::class.java) ?: defaultValue

    /**
     * The cabin class is kept by enum constant name, and an unknown name makes valueOf throw.
     */
    @JvmStatic
    fun getFlightCabinClass(context: Context, source: SearchParamsSource, defaultValue: FlightCabinClass?): FlightCabinClass? =
        getString(context, key(source, KEY_FLIGHT_CABIN_CLASS))?.let { FlightCabinClass.valueOf(it) } ?: defaultValue

    /**
     * Both flex options are stored by enum constant name under source-prefixed keys.
     */
    @JvmStatic
    fun getFlightDepartureFlex(context: Context, source: SearchParamsSource, defaultValue: DatePickerFlexibleDateOption?): DatePickerFlexibleDateOption? =
        getString(context, key(source, KEY_FLIGHT_DEPARTURE_FLEX))?.let { DatePickerFlexibleDateOption.valueOf(it) } ?: defaultValue

    @JvmStatic
    fun getFlightReturnFlex(context: Context, source: SearchParamsSource, defaultValue: DatePickerFlexibleDateOption?): DatePickerFlexibleDateOption? =
        getString(context, key(source, KEY_FLIGHT_RETURN_FLEX))?.let { DatePickerFlexibleDateOption.valueOf(it) } ?: defaultValue

    /**
     * The legs are read from one unprefixed key as a JSON array. A stored array comes back as a
     * List, while the ArrayList default is handed back as given.
     */
    @JvmStatic
    fun getFlightMulticityLegs(context: Context, defaultValue: ArrayList<FlightMulticityLeg>): List<FlightMulticityLeg> =
        getJson(context, KEY_FLIGHT_MULTICITY_LEGS, Array<FlightMulticityLeg>::class.java)?.toList() ?: defaultValue

    /**
     * The stops filter is kept by enum name under one unprefixed key.
     */
    @JvmStatic
    fun getFlightSearchParamsStopsFilterType(context: Context, defaultValue: FlightStopsFilterType): FlightStopsFilterType =
        preferences(context).getString(KEY_FLIGHT_STOPS, null)?.let { FlightStopsFilterType.valueOf(it) } ?: defaultValue

    /**
     * The bag counts are unprefixed, so all sources share them, and SharedPreferences returns
     * defaultValue itself when the key is absent.
     */
    @JvmStatic
    fun getCarryOnBagsCount(context: Context, defaultValue: Int): Int =
        preferences(context).getInt(KEY_CARRY_ON_BAGS, defaultValue)

    @JvmStatic
    fun getCheckedBagsCount(context: Context, defaultValue: Int): Int =
        preferences(context).getInt(KEY_CHECKED_BAGS, defaultValue)

    // Stays

    /** Keeps a stays search's dates and travelers under [source], in one write. */
    @JvmStatic
    fun saveStaysSearchParams(context: Context, source: SearchParamsSource, request: StaysSearchRequest) {
        // Each age text is turned into an Int before the JSON is written, so a non-numeric age
        // throws NumberFormatException inside the edit block. The whole edit is then dropped,
        // because apply is never reached.
        preferences(context).edit {
            putString(key(source, KEY_HOTEL_CHECKIN_DATE), request.dates.checkIn.toString())
            putString(key(source, KEY_HOTEL_CHECKOUT_DATE), request.dates.checkOut.toString())
            putInt(key(source, KEY_HOTEL_ROOMS), request.ptc.roomCount)
            putInt(key(source, KEY_HOTEL_ADULTS), request.ptc.adultCount)
            putInt(key(source, KEY_HOTEL_CHILDREN), request.ptc.childCount)
            putString(key(source, KEY_HOTEL_CHILD_AGES), gson.toJson(request.ptc.childAges.map(String::toInt)))
        }
    }

    /**
     * Writes only the two dates and leaves rooms and guests as stored. StaysSearchParamsManager
     * calls it with a car rental's pickup and dropoff days.
     */
    @JvmStatic
    fun saveHotelDates(context: Context, source: SearchParamsSource, checkin: LocalDate, checkout: LocalDate) {
        preferences(context).edit {
            putString(key(source, KEY_HOTEL_CHECKIN_DATE), checkin.toString())
            putString(key(source, KEY_HOTEL_CHECKOUT_DATE), checkout.toString())
        }
    }

    @JvmStatic
    fun getHotelCheckinDate(context: Context, source: SearchParamsSource, defaultValue: LocalDate?): LocalDate? =
        getString(context, key(source, KEY_HOTEL_CHECKIN_DATE))?.let(LocalDate::parse) ?: defaultValue

    @JvmStatic
    fun getHotelCheckoutDate(context: Context, source: SearchParamsSource, defaultValue: LocalDate?): LocalDate? =
        getString(context, key(source, KEY_HOTEL_CHECKOUT_DATE))?.let(LocalDate::parse) ?: defaultValue

    /**
     * getInt keeps an absent count apart from a stored 0, so defaultValue replaces only a missing
     * key.
     */
    @JvmStatic
    fun getHotelNumRooms(context: Context, source: SearchParamsSource, defaultValue: Int): Int =
        getInt(context, key(source, KEY_HOTEL_ROOMS)) ?: defaultValue

    @JvmStatic
    fun getHotelAdults(context: Context, source: SearchParamsSource, defaultValue: Int): Int =
        getInt(context, key(source, KEY_HOTEL_ADULTS)) ?: defaultValue

    @JvmStatic
    fun getHotelChildren(context: Context, source: SearchParamsSource, defaultValue: Int): Int =
        getInt(context, key(source, KEY_HOTEL_CHILDREN)) ?: defaultValue

    /**
     * Reads the ages that saveStaysSearchParams wrote as a JSON int array and copies them into a
     * new ArrayList: the text [4,11] yields an ArrayList holding 4 and 11.
     */
    @JvmStatic
    fun getHotelChildAges(context: Context, source: SearchParamsSource, defaultValue: ArrayList<Int>): ArrayList<Int> =
        getJson(context, key(source, KEY_HOTEL_CHILD_AGES), IntArray::class.java)?.toCollection(ArrayList()) ?: defaultValue

    @JvmStatic
    fun getStaysSearchLocation(context: Context, source: SearchParamsSource, defaultValue: StaysSearchRequestLocation?): StaysSearchRequestLocation? =
        getJson(context, key(source, KEY_STAYS_LOCATION), StaysSearchRequestLocation::class.java) ?: defaultValue

    // Packages

    @JvmStatic
    fun getPackageOrigin(context: Context, source: SearchParamsSource, defaultValue: FlightSearchAirportParams?): FlightSearchAirportParams? =
        getJson(context, key(source, KEY_PACKAGE_ORIGIN), FlightSearchAirportParams::class.java) ?: defaultValue

    @JvmStatic
    fun getPackageDestination(context: Context, source: SearchParamsSource, defaultValue: FlightSearchAirportParams?): FlightSearchAirportParams? =
        getJson(context, key(source, KEY_PACKAGE_DESTINATION), FlightSearchAirportParams::class.java) ?: defaultValue

    /**
     * PackageFlexDates is rebuilt from JSON by Gson, and any field missing from the stored object
     * stays null.
     */
    @JvmStatic
    fun getPackageFlex(context: Context, source: SearchParamsSource, defaultValue: PackageFlexDates?): PackageFlexDates? =
        getJson(context, key(source, KEY_PACKAGE_FLEX), PackageFlexDates::class.java) ?: defaultValue

    @JvmStatic
    fun getPackageAdults(context: Context, source: SearchParamsSource, defaultValue: Int): Int =
        getInt(context, key(source, KEY_PACKAGE_ADULTS)) ?: defaultValue

    /**
     * Each of the three child slots has its own key and falls back to its own default.
     */
    @JvmStatic
    fun getPackageChild1(context: Context, source: SearchParamsSource, defaultValue: Int): Int =
        getInt(context, key(source, KEY_PACKAGE_CHILD1)) ?: defaultValue

    @JvmStatic
    fun getPackageChild2(context: Context, source: SearchParamsSource, defaultValue: Int): Int =
        getInt(context, key(source, KEY_PACKAGE_CHILD2)) ?: defaultValue

    @JvmStatic
    fun getPackageChild3(context: Context, source: SearchParamsSource, defaultValue: Int): Int =
        getInt(context, key(source, KEY_PACKAGE_CHILD3)) ?: defaultValue

    /**
     * Builds a per-source key: SUBMITTED_REQUEST and hotel_rooms give
     * submitted_request_hotel_rooms. Kotlin's lowercase() uses the root locale, so the prefix does
     * not change with the device language.
     */
    private fun key(source: SearchParamsSource, name: String) = "${source.name.lowercase()}_$name"

    /**
     * Null stands for a missing key. A non-string value stored under the same key makes getString
     * throw ClassCastException.
     */
    private fun getString(context: Context, key: String): String? = preferences(context).getString(key, null)

    /**
     * The contains check comes first because getInt needs a default. An absent key gives null,
     * while a stored 0 comes back as 0 and is not taken for missing.
     */
    private fun getInt(context: Context, key: String): Int? =
        preferences(context).takeIf { it.contains(key) }?.getInt(key, 0)

    /**
     * Missing text gives null without calling Gson, and malformed JSON makes fromJson throw
     * JsonSyntaxException.
     */
    private fun <T> getJson(context: Context, key: String, type: Class<T>): T? =
        getString(context, key)?.let { gson.fromJson(it, type) }

    /**
     * The lookup runs on each call, and the framework caches SharedPreferences by name, so
     * repeated calls return the same instance.
     */
    private fun preferences(context: Context): SharedPreferences =
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
}
