/*
 * Registers a Koin module that builds the app's HTTP service interfaces through
 * ServiceClient.newService, one definition per interface. Most entries take newService's defaults.
 * The others override one or more of three settings: a custom client from OkHttpClientProvider or
 * the shared NetworkClient (cache, timeout or interceptor changes), a converter (a purpose-built
 * Gson with type adapters, a shared Gson, or a converter factory), or a base URL. Definitions
 * declared with single are built lazily on first lookup and then reused. Factory definitions build
 * a new instance on every lookup, either because they take a lookup parameter or because they read
 * a debug setting each time.
 */
package app.di2

import tripsgson.TripsGsonHolder
import checkinapi.CheckInApiService
import tripsapi.TripsApiService
import units.DynamicUnit
import pci.PciConfig
import stringconverter.StringConverterFactory
import jsonconverter.JsonFactory
import profile.ProfileApi
import dynamicunitsapi.DynamicUnitsApi
import mapsapi.MapsDataApi
import mapsapi.MapsTileApi
import weather.WeatherApi
import flightprices.FlightPricesApi
import travelers.TravelersApi
import travelers.TravelersV2Api
import carrental.CarRentalApi
import carrental.CarRentalLocationsApi
import carrental.CarRentalBookingApi
import exploreapi.ExploreApi
import exploreapi.ExploreFeedApi
import reviews.ReviewsApi
import hotelimages.HotelImagesApi
import flighthistory.FlightHistoryApi
import notificationprefs.NotificationPrefsApi
import recentsearches.RecentSearchesApi
import authentication.AuthenticationService
import account.delete.api.DeleteAccountService
import inaccuracyapi.InaccuracyService
import tripsmeta.TripsMetaApi
import tripedit.TripsEventEditService
import wishlist.WishlistApi
import savetotrips.SaveToTripsApi
import savetotrips.SaveToTripsV2Api
import clickstream.ClickstreamApi
import flights.FlightsApi
import flights.FlightsV2Api
import priceprediction.CarPricePredictionApi
import receipts.ReceiptsApi
import phonelookup.PhoneLookupApi
import notifications.NotificationApi
import config.ConfigApi
import settings.ApplicationSettings
import com.google.gson.GsonBuilder
import com.pelratra.android.account.history.AccountHistoryApi
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializer
import com.pelratra.android.smarty.NearbyAirportsApi
import feedrepository.FeedService
import java.time.LocalDate
import com.pelratra.android.account.history.model.AccountHistoryDeserializer
import com.pelratra.android.account.history.model.AccountHistorySearchBase
import com.pelratra.android.account.trips.AccountTripsApi
import com.pelratra.android.appbase.profile.travelers.datasource.TravelerProfileApi
import com.pelratra.android.appbase.profile.travelers.datasource.TravelerSearchApi
import com.pelratra.android.appbase.profile.travelers.datasource.TravelerReferenceDataApi
import com.pelratra.android.core.experiments.ExperimentsApi
import com.pelratra.android.core.net.CacheConfig
import com.pelratra.android.core.net.InterceptorConfig
import com.pelratra.android.core.net.OkHttpClientProvider
import com.pelratra.android.core.net.Timeout
import com.pelratra.android.core.net.NetworkClient
import com.pelratra.android.core.net.client.ClientSpec
import com.pelratra.android.core.net.client.ServerMonitorInterceptor
import com.pelratra.android.core.net.client.ConverterSpec
import com.pelratra.android.core.net.client.DebugInterceptor
import com.pelratra.android.core.net.client.ServiceClient
import com.pelratra.android.core.net.client.UrlSpec
import com.pelratra.android.core.session.SessionApi
import com.pelratra.android.core.user.login.LoginApi
import passkeys.PasskeysService
import com.pelratra.android.core.vestigo.service.VestigoApi
import com.pelratra.android.dateselector.calendar.net.CalendarApi
import com.pelratra.android.dateselector.calendar.net.CalendarPricesApi
import com.pelratra.android.directory.jobs.DirectoryJobsApi
import com.pelratra.android.dynamicunits.network.UnitJsonDeserializer
import com.pelratra.android.explore.details.ExploreDetailsApi
import com.pelratra.android.explore.details.ExploreDetailsV2Api
import com.pelratra.android.explore.net.ExploreNetApi
import com.pelratra.android.flighttracker.controller.FlightTrackerControllerApi
import com.pelratra.android.linking.TinyUrlService
import com.pelratra.android.maps.api.GoogleMapsApi
import com.pelratra.android.maps.api.MapsApiInterceptor
import com.pelratra.android.maps.api.MapsPlacesApi
import com.pelratra.android.newflighttracker.FlightTrackerApi
import com.pelratra.android.opentable.OpenTableApi
import com.pelratra.android.placesearch.PlaceSearchApi
import com.pelratra.android.preferences.password.PasswordApi
import com.pelratra.android.pricealerts.model.PriceAlert
import com.pelratra.android.pricealerts.model.PriceAlertDeserializer
import com.pelratra.android.pricealerts.repo.PriceAlertsRepository
import com.pelratra.android.pricecheck.PriceCheckApi
import com.pelratra.android.profile.models.PaymentManagementInfo
import com.pelratra.android.profile.payments.edit.PaymentCardApi
import com.pelratra.android.profile.payments.edit.PaymentManagementApi
import com.pelratra.android.push.PushTokenManager
import com.pelratra.android.search.cars.data.iris.network.IrisCarPollResultDeserializer
import com.pelratra.android.search.cars.data.iris.network.IrisListDisplayItemDeserializer
import com.pelratra.android.search.cars.data.iris.network.model.ListDisplayItem
import com.pelratra.android.search.cars.data.iris.network.IrisCarSearchApiService
import com.pelratra.android.search.cars.data.iris.network.model.CarPollResult
import com.pelratra.android.searchlocation.AirportDetailsApi
import com.pelratra.android.searchlocation.LocationSearchApi
import com.pelratra.android.smarty.SmartySearchType
import com.pelratra.android.smarty.model.SmartyResultBase
import com.pelratra.android.smarty.model.SmartyResultDeserializer
import com.pelratra.android.smarty.net.SmartyApi
import com.pelratra.android.smarty.net.SmartyAutocompleteApi
import com.pelratra.android.smarty.net.SmartyBasicApi
import com.pelratra.android.smarty.net.SmartyHistoryApi
import com.pelratra.android.smarty.net.SmartyLocationApi
import com.pelratra.android.streamingsearch.model.StreamingPollResponse
import com.pelratra.android.streamingsearch.results.details.car.CarDetailsApi
import com.pelratra.android.streamingsearch.results.details.common.SearchDetailsGsonHolder
import com.pelratra.android.streamingsearch.results.details.hotel.HotelDetailsApi
import com.pelratra.android.streamingsearch.results.details.hotel.HotelReviewsApi
import com.pelratra.android.search.hotels.service.HotelSearchService
import com.pelratra.android.streamingsearch.results.list.flight.dayofweeksearch.DayOfWeekSearchApi
import com.pelratra.android.streamingsearch.results.list.hotel.HotelListApi
import com.pelratra.android.streamingsearch.service.StreamingSearchApi
import com.pelratra.android.streamingsearch.service.car.CarSearchApi
import com.pelratra.android.streamingsearch.service.flight.FlightSearchApi
import com.pelratra.android.streamingsearch.service.provider.SearchProviderApi
import com.pelratra.android.subscriptions.repository.SubscriptionsApi
import com.pelratra.android.trips.TripsNotesRetrofitService
import com.pelratra.android.trips.models.details.events.EventDetails
import com.pelratra.android.trips.models.details.events.TransitSegment
import com.pelratra.android.trips.network.StreamingPollResponseDeserializer
import com.pelratra.android.trips.network.TripsService2
import com.pelratra.android.trips.network.deserializers.EventDetailsDeserializer
import com.pelratra.android.trips.network.deserializers.TransitTravelSegmentDeserializer
import com.pelratra.android.trips.savetotrips.repository.CartApi
import com.pelratra.android.web.scraping.ScrapingApi
import app.trips.api.BasicTravelStatsAltApi
import app.trips.api.BasicTravelStatsApi
import app.trips.api.BoardingPassService
import app.trips.api.SavedTripsApi
import app.trips.api.TripNotesService
import app.trips.api.TripPreferencesApi
import app.trips.api.TripSharingService
import app.trips.api.TripSubscriptionService
import app.trips.api.TripSummariesApi
import tripsapi.TripsInfoApi
import tripsapi.TripsRoutesApi
import app.telvanor.MetaDebugCookieApi
import org.koin.dsl.module
import java.util.concurrent.TimeUnit

/**
 * Holds the module in a property so it can be loaded alongside the modules that provide
 * ServiceClient, NetworkClient, OkHttpClientProvider, PciConfig and ApplicationSettings; every
 * definition below resolves at least ServiceClient at build time and fails if it is missing.
 */
object NetworkModule2 {

	/**
	 * Every definition here resolves ServiceClient lazily, so registration order inside this block
	 * does not matter, but the providing modules must be loaded before any of these services is
	 * first requested.
	 */
	val module = module {
		// The server config download is what ServerMonitorInterceptor waits for, so it skips that wait.
		single {
			// Starts from the shared NetworkClient's client and drops every interceptor that is a
			// ServerMonitorInterceptor, including subtypes, since the filter is an is-check; all
			// other interceptors are kept in their order.
			val okHttpClient = get<NetworkClient>().okHttpClient.newBuilder()
				.apply { interceptors().removeAll { it is ServerMonitorInterceptor } }.build()
			// Only the client is overridden here, so the config service still gets newService's
			// default base URL and converter.
			get<ServiceClient>().newService(ConfigApi::class, client = ClientSpec.Custom(okHttpClient))
		}
		// Definitions with no named arguments, like this one, take newService's defaults for base
		// URL, client and converter.
		single { get<ServiceClient>().newService(SmartyAutocompleteApi::class) }
		single { get<ServiceClient>().newService(SmartyBasicApi::class) }
		single {
			// Airport details are cached for one day; the cache size passed below is 100 * 1024 =
			// 102,400, in whatever unit CacheConfig takes.
			val airportDetailsCacheTimeout = Timeout(1, TimeUnit.DAYS)
			// The tag "airport-details" is passed to the provider alongside this cache, distinct
			// from the tags used by the other cached clients in this module.
			val okHttpClient = get<OkHttpClientProvider>().provideOkHttpClient("airport-details", cache = CacheConfig(100 * 1024, airportDetailsCacheTimeout))
			get<ServiceClient>().newService(AirportDetailsApi::class, client = ClientSpec.Custom(okHttpClient))
		}
		single { get<ServiceClient>().newService(LocationSearchApi::class) }
		single { get<ServiceClient>().newService(TravelerProfileApi::class) }
		// TravelerSearchApi gets its own Gson instance, built from a lenient builder, not the
		// default converter.
		single { get<ServiceClient>().newService(TravelerSearchApi::class, converter = ConverterSpec.Gson(GsonBuilder().setLenient().create())) }
		single {
			// Reference data is kept for seven days, a week against the airport details' single
			// day.
			val travelerReferenceDataCacheTimeout = Timeout(7, TimeUnit.DAYS)
			// 100 * 1024 * 10 = 1,024,000, ten times the airport details cache size, under the tag
			// "traveler_reference_data".
			val okHttpClient = get<OkHttpClientProvider>().provideOkHttpClient("traveler_reference_data", cache = CacheConfig(100 * 1024 * 10, travelerReferenceDataCacheTimeout))
			get<ServiceClient>().newService(TravelerReferenceDataApi::class, client = ClientSpec.Custom(okHttpClient))
		}
		single { get<ServiceClient>().newService(ProfileApi::class) }
		single { get<ServiceClient>().newService(com.pelratra.android.account.privacy.DataSharingApi::class) }
		single { get<ServiceClient>().newService(com.pelratra.android.preferences.currency.CurrencyApi::class) }
		single { get<ServiceClient>().newService(PlaceSearchApi::class) }
		single { get<ServiceClient>().newService(ExperimentsApi::class) }
		single { get<ServiceClient>().newService(ExploreApi::class) }
		single { get<ServiceClient>().newService(ExploreFeedApi::class) }
		single { get<ServiceClient>().newService(ExploreNetApi::class) }
		// DynamicUnit objects in these responses are read through UnitJsonDeserializer;
		// FeedService further down registers the same adapter on its own separate Gson, so
		// changing one converter does not affect the other.
		single {
			get<ServiceClient>().newService(DynamicUnitsApi::class, converter = ConverterSpec.Gson(GsonBuilder()
				.registerTypeAdapter(DynamicUnit::class.java, UnitJsonDeserializer())
				.create()
			))
		}
		single { get<ServiceClient>().newService(MapsDataApi::class) }
		single { get<ServiceClient>().newService(MapsTileApi::class) }
		single {
			// Requests from this service give up after 10 seconds under the "short_timeout" tag;
			// TinyUrlService asks the provider for a client with the same tag and timeout in its
			// own separate call.
			val okHttpClient = get<OkHttpClientProvider>().provideOkHttpClient(tag = "short_timeout", timeout = Timeout(10, TimeUnit.SECONDS))
			get<ServiceClient>().newService(SessionApi::class, client = ClientSpec.Custom(okHttpClient))
		}
		single { get<ServiceClient>().newService(SmartyLocationApi::class) }
		single { get<ServiceClient>().newService(MapsPlacesApi::class) }
		single { get<ServiceClient>().newService(FlightPricesApi::class) }
		single {
			// Traveler data uses the longest cache lifetime in this module, 30 days, with a size
			// of 20 * 1024 = 20,480, a fifth of the airport details cache.
			val cacheTimeout = Timeout(30, TimeUnit.DAYS)
			val okHttpClient = get<OkHttpClientProvider>().provideOkHttpClient("travelers", cache = CacheConfig(20 * 1024, cacheTimeout))
			get<ServiceClient>().newService(TravelersApi::class, client = ClientSpec.Custom(okHttpClient))
		}
		single { get<ServiceClient>().newService(TravelersV2Api::class) }
		// The explicit type argument fixes the registered type to TripPreferencesApi; the same two
		// trip-event adapters are registered on fresh Gson instances for TripSharingService and
		// TripsService2, so a change to trip event parsing has to be made in all three places.
		single<TripPreferencesApi> {
			get<ServiceClient>().newService(TripPreferencesApi::class, converter = ConverterSpec.Gson(GsonBuilder()
				.registerTypeAdapter(EventDetails::class.java, EventDetailsDeserializer())
				.registerTypeAdapter(TransitSegment::class.java, TransitTravelSegmentDeserializer())
				.create()
			))
		}
		// This service uses StringConverterFactory through ConverterSpec.Factory rather than a
		// Gson converter.
		single { get<ServiceClient>().newService(CarRentalApi::class, converter = ConverterSpec.Factory(StringConverterFactory())) }
		single { get<ServiceClient>().newService(CarRentalLocationsApi::class) }
		single { get<ServiceClient>().newService(CarRentalBookingApi::class) }
		single {
			// PriceAlert values are read through PriceAlertDeserializer on a Gson built only for
			// this definition.
			get<ServiceClient>().newService(PriceAlertsRepository::class, converter = ConverterSpec.Gson(GsonBuilder()
				.registerTypeAdapter(PriceAlert::class.java, PriceAlertDeserializer())
				.create()
			))
		}
		single { get<ServiceClient>().newService(AccountTripsApi::class) }
		single { get<ServiceClient>().newService(DirectoryJobsApi::class) }
		single { get<ServiceClient>().newService(SubscriptionsApi::class) }
		single {
			// MapsApiInterceptor is placed under networkInterceptors, not interceptors; no tag,
			// timeout or cache is passed, so the provider's defaults apply to those.
			val okHttpClient = get<OkHttpClientProvider>().provideOkHttpClient(interceptors = InterceptorConfig(networkInterceptors = listOf(MapsApiInterceptor())))
			// The base URL override sends this service to the Google Maps host instead of
			// newService's default base URL.
			get<ServiceClient>().newService(GoogleMapsApi::class, baseUrl = UrlSpec.Url("https://maps.googleapis.com"), client = ClientSpec.Custom(okHttpClient))
		}
		single { get<ServiceClient>().newService(NotificationApi::class) }
		// TRIPS_GSON is one shared instance, also used by TripsInfoApi, TripsEventEditService,
		// TripNotesService and TripsNotesRetrofitService, so any change to it reaches all five
		// services.
		single { get<ServiceClient>().newService(TripSummariesApi::class, converter = ConverterSpec.Gson(TripsGsonHolder.TRIPS_GSON)) }
		single { get<ServiceClient>().newService(PhoneLookupApi::class) }
		single { get<ServiceClient>().newService(LoginApi::class) }
		single { get<ServiceClient>().newService(PasskeysService::class) }
		single { get<ServiceClient>().newService(ScrapingApi::class) }
		single { get<ServiceClient>().newService(TripsRoutesApi::class) }
		single { get<ServiceClient>().newService(BoardingPassService::class) }
		single { get<ServiceClient>().newService(ReviewsApi::class) }
		single { get<ServiceClient>().newService(HotelImagesApi::class) }
		single { get<ServiceClient>().newService(HotelReviewsApi::class) }
		single { get<ServiceClient>().newService(HotelSearchService::class) }
		single { get<ServiceClient>().newService(PushTokenManager::class) }
		single { get<ServiceClient>().newService(PaymentCardApi::class) }
		// Each lookup must pass a PaymentManagementInfo as a Koin parameter and gets a fresh
		// instance, because the base URL depends on that object; a lookup without the parameter
		// fails.
		factory { (paymentManagementInfo: PaymentManagementInfo) ->
			val pciConfig = get<PciConfig>()
			// The base URL comes from getPciUrl combined with the PciConfig resolved from the
			// container, so two lookups with different payment info can target different hosts.
			get<ServiceClient>().newService(PaymentManagementApi::class, baseUrl = UrlSpec.Url(paymentManagementInfo.getPciUrl(pciConfig)))
		}
		single { get<ServiceClient>().newService(PasswordApi::class) }
		single { get<ServiceClient>().newService(OpenTableApi::class) }
		single { get<ServiceClient>().newService(FlightTrackerApi::class) }
		single { get<ServiceClient>().newService(FlightTrackerControllerApi::class) }
		single { get<ServiceClient>().newService(ReceiptsApi::class) }

		single { get<ServiceClient>().newService(CalendarPricesApi::class) }
		single { get<ServiceClient>().newService(StreamingSearchApi::class) }
		single { get<ServiceClient>().newService(HotelListApi::class) }
		single { get<ServiceClient>().newService(DayOfWeekSearchApi::class) }
		single { get<ServiceClient>().newService(ExploreDetailsApi::class) }
		single { get<ServiceClient>().newService(ExploreDetailsV2Api::class) }
		// Same two adapters as TripPreferencesApi, registered on a separate Gson for this service.
		single {
			get<ServiceClient>().newService(TripSharingService::class, converter = ConverterSpec.Gson(GsonBuilder()
				.registerTypeAdapter(EventDetails::class.java, EventDetailsDeserializer())
				.registerTypeAdapter(TransitSegment::class.java, TransitTravelSegmentDeserializer())
				.create()
			))
		}
		single {
			// Adds a third adapter for StreamingPollResponse on top of the trip-event pair, so
			// only this trips service parses streaming poll responses through
			// StreamingPollResponseDeserializer.
			get<ServiceClient>().newService(TripsService2::class, converter = ConverterSpec.Gson(GsonBuilder()
				.registerTypeAdapter(EventDetails::class.java, EventDetailsDeserializer())
				.registerTypeAdapter(TransitSegment::class.java, TransitTravelSegmentDeserializer())
				.registerTypeAdapter(StreamingPollResponse::class.java, StreamingPollResponseDeserializer())
				.create()
			))
		}
		single { get<ServiceClient>().newService(TripsMetaApi::class) }
		single { get<ServiceClient>().newService(TripsInfoApi::class, converter = ConverterSpec.Gson(TripsGsonHolder.TRIPS_GSON)) }
		// AccountHistorySearchBase values go through AccountHistoryDeserializer; SmartyHistoryApi
		// registers the same adapter on its own Gson.
		single { get<ServiceClient>().newService(AccountHistoryApi::class, converter = ConverterSpec.Gson(GsonBuilder()
			.registerTypeAdapter(AccountHistorySearchBase::class.java, AccountHistoryDeserializer())
			.create()
		)) }
		// CarDetailsApi, HotelDetailsApi and NotificationPrefsApi all pass the converter held by
		// SearchDetailsGsonHolder.INSTANCE through ConverterSpec.Factory, so they share its
		// parsing rules.
		single { get<ServiceClient>().newService(CarDetailsApi::class, converter = ConverterSpec.Factory(SearchDetailsGsonHolder.INSTANCE.gsonConverter)) }
		single { get<ServiceClient>().newService(HotelDetailsApi::class, converter = ConverterSpec.Factory(SearchDetailsGsonHolder.INSTANCE.gsonConverter)) }
		single { get<ServiceClient>().newService(FlightHistoryApi::class) }
		single { get<ServiceClient>().newService(NotificationPrefsApi::class, converter = ConverterSpec.Factory(SearchDetailsGsonHolder.INSTANCE.gsonConverter)) }
		// Each lookup must supply a SmartySearchType; it is baked into the
		// SmartyResultDeserializer of a new Gson, and since this is a factory, two lookups with
		// the same type still produce two separate service instances.
		factory { (type: SmartySearchType) ->
			get<ServiceClient>().newService(SmartyApi::class, converter = ConverterSpec.Gson(GsonBuilder()
				.registerTypeAdapter(SmartyResultBase::class.java, SmartyResultDeserializer(type))
				.create()
			))
		}
		// WeatherApi gets a converter factory from JsonFactory.create(), called once, when the
		// single is first built.
		single { get<ServiceClient>().newService(WeatherApi::class, converter = ConverterSpec.Factory(JsonFactory.create())) }
		single { get<ServiceClient>().newService(RecentSearchesApi::class) }
		// The feed's units are read through UnitJsonDeserializer; its request's days are sent as ISO text.
		single { get<ServiceClient>().newService(FeedService::class, converter = ConverterSpec.Gson(GsonBuilder()
			.registerTypeAdapter(DynamicUnit::class.java, UnitJsonDeserializer())
			.registerTypeAdapter(LocalDate::class.java, JsonSerializer<LocalDate> { day, _, _ -> JsonPrimitive(day.toString()) })
			.create()
		)) }
		single { get<ServiceClient>().newService(NearbyAirportsApi::class) }
		single { get<ServiceClient>().newService(AuthenticationService::class) }
		single { get<ServiceClient>().newService(DeleteAccountService::class) }
		single { get<ServiceClient>().newService(InaccuracyService::class) }
		single { get<ServiceClient>().newService(MetaDebugCookieApi::class) }

		// As a factory, this reads selectedDebugResultsFilter on every lookup, so changing the
		// setting affects instances obtained afterwards; instances obtained earlier keep the
		// client they were built with.
		factory<FlightSearchApi> {
			val applicationSettings = get<ApplicationSettings>()
			val okHttpClientProvider = get<OkHttpClientProvider>()
			// The debug interceptor config is built on each lookup even when the default client
			// ends up being used.
			val debugInterceptors = InterceptorConfig(interceptors = listOf(DebugInterceptor()))
			// Only an exact, case-sensitive match on "WHISKY" selects the "whisky_debug" client
			// with DebugInterceptor; any other value uses ClientSpec.Default.
			val client = if (applicationSettings.selectedDebugResultsFilter == "WHISKY") {
				ClientSpec.Custom(okHttpClientProvider.provideOkHttpClient(tag = "whisky_debug", interceptors = debugInterceptors))
			} else {
				ClientSpec.Default
			}
			get<ServiceClient>().newService(FlightSearchApi::class, client = client)
		}
		// Repeats the FlightSearchApi client choice for car searches; both blocks test the same
		// setting and string, so changing the debug filter means editing both.
		factory<CarSearchApi> {
			val applicationSettings = get<ApplicationSettings>()
			val okHttpClientProvider = get<OkHttpClientProvider>()
			val debugInterceptors = InterceptorConfig(interceptors = listOf(DebugInterceptor()))
			val client = if (applicationSettings.selectedDebugResultsFilter == "WHISKY") {
				ClientSpec.Custom(okHttpClientProvider.provideOkHttpClient(tag = "whisky_debug", interceptors = debugInterceptors))
			} else {
				ClientSpec.Default
			}
			get<ServiceClient>().newService(CarSearchApi::class, client = client)
		}

		single {
			// Same 10-second "short_timeout" request as the SessionApi definition above.
			val okHttpClient = get<OkHttpClientProvider>().provideOkHttpClient(tag = "short_timeout", timeout = Timeout(10, TimeUnit.SECONDS))
			get<ServiceClient>().newService(TinyUrlService::class, client = ClientSpec.Custom(okHttpClient))
		}
		// The explicit type argument registers this definition as SearchProviderApi.
		single<SearchProviderApi> { get<ServiceClient>().newService(SearchProviderApi::class) }
		// This history service parses AccountHistorySearchBase through AccountHistoryDeserializer,
		// matching AccountHistoryApi above but on a separate Gson instance.
		single { get<ServiceClient>().newService(SmartyHistoryApi::class, converter = ConverterSpec.Gson(GsonBuilder()
			.registerTypeAdapter(AccountHistorySearchBase::class.java, AccountHistoryDeserializer())
			.create()
		)) }
		// From here down, definitions without named arguments take newService's defaults; the ones
		// with a named converter or client are noted where they appear.
		single { get<ServiceClient>().newService(CartApi::class) }
		single { get<ServiceClient>().newService(SaveToTripsApi::class) }
		single { get<ServiceClient>().newService(WishlistApi::class) }
		single { get<ServiceClient>().newService(SaveToTripsV2Api::class) }
		single { get<ServiceClient>().newService(VestigoApi::class) }
		single { get<ServiceClient>().newService(ClickstreamApi::class) }
		single { get<ServiceClient>().newService(PriceCheckApi::class) }
		// TripsEventEditService and the two note services below share TRIPS_GSON with
		// TripSummariesApi and TripsInfoApi.
		single { get<ServiceClient>().newService(TripsEventEditService::class, converter = ConverterSpec.Gson(TripsGsonHolder.TRIPS_GSON)) }
		single { get<ServiceClient>().newService(TripNotesService::class, converter = ConverterSpec.Gson(TripsGsonHolder.TRIPS_GSON)) }
		single { get<ServiceClient>().newService(TripsNotesRetrofitService::class, converter = ConverterSpec.Gson(TripsGsonHolder.TRIPS_GSON)) }
		single { get<ServiceClient>().newService(TripSubscriptionService::class) }
		single { get<ServiceClient>().newService(SavedTripsApi::class) }
		single { get<ServiceClient>().newService(FlightsApi::class) }
		single { get<ServiceClient>().newService(FlightsV2Api::class) }
		single { get<ServiceClient>().newService(CarPricePredictionApi::class) }
		single { get<ServiceClient>().newService(CalendarApi::class) }
		single {
			// Car poll results go through IrisCarPollResultDeserializer, their provider display items
			// through IrisListDisplayItemDeserializer. The other car search API above is built without them.
			get<ServiceClient>().newService(IrisCarSearchApiService::class, converter = ConverterSpec.Gson(GsonBuilder()
				.registerTypeAdapter(CarPollResult::class.java, IrisCarPollResultDeserializer())
				.registerTypeAdapter(ListDisplayItem::class.java, IrisListDisplayItemDeserializer())
				.create()
			))
		}
		single {
			// Despite the variable name, this timeout belongs to the travel stats client: seven
			// days, the same size of 1,024,000 as the reference data cache, but under its own tag
			// "user_travel_stats".
			val travelerReferenceDataCacheTimeout = Timeout(7, TimeUnit.DAYS)
			val okHttpClient = get<OkHttpClientProvider>().provideOkHttpClient("user_travel_stats", cache = CacheConfig(100 * 1024 * 10, travelerReferenceDataCacheTimeout))
			get<ServiceClient>().newService(BasicTravelStatsApi::class, client = ClientSpec.Custom(okHttpClient))
		}
		// The Alt variant has no custom client, so it uses the default client without the
		// seven-day cache configured for BasicTravelStatsApi.
		single { get<ServiceClient>().newService(BasicTravelStatsAltApi::class) }
		// Assisted check-in (AssistedCheckInManager looks it up).
		single { get<ServiceClient>().newService(CheckInApiService::class) }
		// Booking receipts (BookingReceiptsManager looks it up).
		single { get<ServiceClient>().newService(TripsApiService::class) }
	}
}
