/*
 * Every lookup answers a Maybe of a list of SmartyResultBase, whose subclass per result
 * SmartyResultDeserializer picks from its kind. The V2 methods pass the lookup's kind as the type
 * query parameter where the others take a request context or a path, and lang, cc and the typed
 * text ride along with each. Retrofit leaves a null @Query value such as cc out of the URL.
 */
package com.pelratra.android.smarty.net

import com.pelratra.android.smarty.model.SmartyResultBase
import io.reactivex.rxjava3.core.Maybe
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Retrofit service for Smarty location searches, one lookup per SmartySearchType request. The tree
 * names no paths: the car and stays forms' searches have one chosen here; the others carry no HTTP
 * annotations yet, and Retrofit rejects a call to one.
 */
interface SmartyApi {
    /**
     * The first method takes both a request context and a type, where its V2 form takes the type
     * alone.
     */
    fun getSmartyAirports(context: SmartyRequestContext, type: String, lang: String, cc: String?, query: String): Maybe<List<SmartyResultBase>>
    fun getSmartyAirportsV2(type: String, lang: String, cc: String?, query: String): Maybe<List<SmartyResultBase>>
    fun getSmartyAirportsWithoutMetroCodesOrRailStations(context: SmartyRequestContext, lang: String, cc: String?, query: String): Maybe<List<SmartyResultBase>>
    fun getSmartyCarAirportsAndCitiesAndAddresses(context: SmartyRequestContext, lang: String, cc: String?, query: String): Maybe<List<SmartyResultBase>>
    /**
     * Shares its path with getSmartyAirportsCitiesLandmarksAndHotelsV2, so within this service
     * only the type value sets the two requests apart.
     */
    @GET("/a/api/smarty/places")
    fun getSmartyCarAirportsAndCitiesAndAddressesV2(@Query("type") type: String, @Query("lang") lang: String, @Query("cc") cc: String?, @Query("q") query: String): Maybe<List<SmartyResultBase>>
    fun getSmartyAirportsCitiesLandmarksAndHotels(path: String, lang: String, cc: String?, query: String): Maybe<List<SmartyResultBase>>
    @GET("/a/api/smarty/places")
    fun getSmartyAirportsCitiesLandmarksAndHotelsV2(@Query("type") type: String, @Query("lang") lang: String, @Query("cc") cc: String?, @Query("q") query: String): Maybe<List<SmartyResultBase>>
    fun getSmartyHcAirportsCitiesLandmarksAndHotels(lang: String, cc: String?, query: String): Maybe<List<SmartyResultBase>>
    fun getHotelChains(path: String, lang: String, cc: String?, query: String): Maybe<List<SmartyResultBase>>
    fun getPlaces(path: String, lang: String, cc: String?, query: String): Maybe<List<SmartyResultBase>>
    fun getSmartyPackageDestinations(path: String, lang: String, cc: String?, query: String): Maybe<List<SmartyResultBase>>
    fun getSmartyPackageDestinationsV2(type: String, lang: String, cc: String?, query: String): Maybe<List<SmartyResultBase>>
    fun getSmartyDestinations(context: SmartyRequestContext, lang: String, cc: String?, query: String): Maybe<List<SmartyResultBase>>
    fun getSmartyCountries(context: SmartyRequestContext, lang: String, cc: String?, query: String): Maybe<List<SmartyResultBase>>
    fun getSmartyAirlines(context: SmartyRequestContext, lang: String, cc: String?, query: String): Maybe<List<SmartyResultBase>>
    /**
     * The hotel lookups take a nullable altQuery beside the typed text.
     */
    fun getSmartyHotelNamesAndBrands(context: SmartyRequestContext, lang: String, cc: String?, query: String, altQuery: String?): Maybe<List<SmartyResultBase>>
    fun getSmartyHotelLocationFilter(context: SmartyRequestContext, lang: String, cc: String?, query: String, altQuery: String?): Maybe<List<SmartyResultBase>>
    fun getSmartyHotelMapLocationFilter(context: SmartyRequestContext, lang: String, cc: String?, query: String, altQuery: String?): Maybe<List<SmartyResultBase>>
    /**
     * The ground transfer lookup sends only the typed text, with no language or country.
     */
    fun getGroundTransfers(query: String): Maybe<List<SmartyResultBase>>
}
