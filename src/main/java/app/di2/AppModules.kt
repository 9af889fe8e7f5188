/*
 * Gathers the app's Koin modules into one list that Koin loads at startup. Each entry supplies a
 * `module` in one of two ways: it reads `module` straight from a named holder, such as
 * `AppCoreModule.module`, or it builds an instance first, such as `AppStartModule()`, and then
 * reads the `module` extension imported from `org.koin.ksp.generated`. Only the list's membership
 * and order matter. A module left out of the list never registers its definitions with Koin.
 */
package app.di2

import ads.AdsModule
import airlines.AirlinesModule
import airports.AirportsModule
import appstart.AppStartModule
import baggage.BaggageModule
import bookings.BookingsModule
import calendar.CalendarModule
import carfilters.CarFiltersModule
import carresults.CarResultsModule
import com.pelratra.android.appbase.AppBaseModule
import com.pelratra.android.common.CommonModule
import com.pelratra.android.common.linking.CommonLinkingModule
import com.pelratra.android.core.CoreComponentModule
import com.pelratra.android.core.CoreModule
import com.pelratra.android.core.appstate.AppStateModule
import com.pelratra.android.core.experiments.ExperimentsModule
import com.pelratra.android.core.features.FeaturesModule
import com.pelratra.android.core.location.geoip.GeoIpModule
import com.pelratra.android.core.map.MapModule
import com.pelratra.android.core.ui.tooling.UiToolingModule
import com.pelratra.android.core.ui.tooling.compose.ComposeToolingModule
import com.pelratra.android.database.DatabaseModule
import com.pelratra.android.details.flight.FlightDetailsScreenModule
import com.pelratra.android.dynamicunits.actions.DynamicUnitsModule
import com.pelratra.android.explore.ExploreModule
import com.pelratra.android.feedback.FeedbackComponentModule
import com.pelratra.android.feedback.FeedbackModule
import app.di.FrontDoorModule
import com.pelratra.android.frontdoor.FrontDoorSearchModule
import com.pelratra.android.initialization.InitializationModule
import com.pelratra.android.linking.LinkingModule
import com.pelratra.android.linking.flight.FlightLinkingModule
import com.pelratra.android.notification.center.NotificationCenterModule
import com.pelratra.android.notification.swrve.SwrveModule
import app.di.OnboardingModule
import com.pelratra.android.preferences.PreferencesModule
import com.pelratra.android.pricealerts.PriceAlertsModule
import app.di.PushModule
import com.pelratra.android.search.flight.FlightFormModule
import com.pelratra.android.search.flight.data.FlightDataModule
import com.pelratra.android.search.hotels.HotelFormModule
import com.pelratra.android.search.packages.linking.PackagesLinkingModule
import com.pelratra.android.serverselection.ServerSelectionModule
import com.pelratra.android.splash.SplashComponentModule
import com.pelratra.android.splash.SplashModule
import com.pelratra.android.streamingsearch.model.car.CarSearchModelModule
import com.pelratra.android.streamingsearch.results.details.flight.FlightDetailsComponentModule
import com.pelratra.android.streamingsearch.results.details.flight.FlightDetailsModule
import com.pelratra.android.streamingsearch.results.details.hotel.HotelDetailsModule
import com.pelratra.android.streamingsearch.results.list.car.CarListModule
import com.pelratra.android.streamingsearch.results.list.flight.FlightListModule
import com.pelratra.android.streamingsearch.results.list.hotel.HotelListModule
import com.pelratra.android.streamingsearch.service.car.CarSearchServiceModule
import com.pelratra.android.tracking.attribution.AttributionModule
import com.pelratra.android.trips.TripsComponentModule
import com.pelratra.android.trips.TripsKoinModule
import com.pelratra.android.trips.details.TripDetailsModule
import consent.ConsentModule
import deals.DealsModule
import fares.FaresModule
import flightstatus.FlightStatusModule
import formatting.FormattingModule
import guides.GuidesModule
import holidays.HolidaysModule
import images.ImagesModule
import inbox.InboxModule
import localization.LocalizationComponentModule
import localization.LocalizationModule
import login.LoginModule
import loyalty.LoyaltyModule
import media.MediaModule
import messaging.MessagingModule
import org.koin.core.module.Module
import org.koin.ksp.generated.module
import places.PlacesModule
import privacy.PrivacyComponentModule
import privacy.PrivacyModule
import registration.RegistrationModule
import rentals.RentalsModule
import reviews.ReviewsModule
import sharing.SharingModule
import signin.SignInModule
import storage.StorageModule
import support.SupportModule
import tracking.TrackingModule
import travelers.TravelersModule
import wallet.WalletModule
import webview.WebViewModule

/**
 * Keeps no state and caches nothing. Each call to `getModules` builds a new list, and it
 * constructs each `X()` module class again before reading its `module`.
 */
object AppModules {
    /**
     * Returns a list of all application-level Koin modules.
     */
    fun getModules(): List<Module> {
        // Koin creates a definition only when something first requests it, so the order here does
        // not need to follow dependency order; an entry near the top can depend on a type declared
        // by one near the bottom. The order does matter when two modules declare the same type and
        // qualifier. With overriding allowed, the later entry wins, so moving a line can change
        // which binding the app gets. If a feature's module is missing from this list, any `get()`
        // for its types fails at runtime with a missing-definition error, not at compile time.
        return listOf(
            AppCoreModule.module,
            AppContextModule.module,
            AppConfigModule.module,
            AppDataModule.module,
            AppStorageModule.module,
            AppServicesModule.module,
            AppUiModule.module,
            AppTrackingModule.module,
            AppLaunchModule.module,
            AppStartModule().module,
            AccountModule.module,
            AuthModule.module,
            UserModule.module,
            ProfileModule.module,
            SessionModule.module,
            ThemeModule.module,
            LocaleModule.module,
            ClockModule.module,
            ConnectivityModule.module,
            CacheModule.module,
            SchedulersModule.module,
            ViewModelsModule.module,
            SplashModule.module,
            SplashComponentModule().module,
            MediaModule().module,
            WorkersModule.module,
            AnalyticsModule.module,
            DatabaseModule.module,
            StorageModule.module,
            ServerSelectionModule().module,
            AdsModule.module,
            GeoIpModule.module,
            DynamicUnitsModule.module,
            MessagingModule.module,
            PermissionsModule.module,
            DeviceModule.module,
            InitializationModule.module,
            LifecycleModule.module,
            SearchPackagesModule.module,
            PushModule().module,
            CoreComponentModule().module,
            CoreModule.module,
            LocalizationModule.module,
            LocalizationComponentModule().module,
            AppStateModule.module,
            WebViewModule.module,
            PrivacyModule.module,
            PrivacyComponentModule().module,
            FormattingModule().module,
            ImagesModule.module,
            ComposeToolingModule().module,
            UiToolingModule().module,
            TrackingModule.module,
            AttributionModule.module,
            MapModule().module,
            ExperimentsModule().module,
            CommonModule().module,
            NavigationModule.module,
            AppBaseModule().module,
            SignInModule.module,
            LoginModule().module,
            RegistrationModule.module,
            CommonLinkingModule().module,
            AppLinksModule.module,
            FeaturesModule().module,
            ConsentModule().module,
            ReviewsModule().module,
            DealsModule().module,
            SwrveModule().module,
            NotificationCenterModule.module,
            InboxModule.module,
            HolidaysModule().module,
            PackagesLinkingModule.module,
            AirportsModule().module,
            AirlinesModule().module,
            PlacesModule().module,
            PreferencesModule().module,
            CalendarModule().module,
            TravelersModule().module,
            FrontDoorModule().module,
            FrontDoorSearchModule().module,
            HomeScreenModule.module,
            RecentSearchesModule.module,
            SearchFormModule.module,
            PriceAlertsModule().module,
            FlightSearchModule.module,
            FlightListModule().module,
            FlightFormModule().module,
            FlightResultsModule.module,
            FlightDataModule.module,
            FlightLinkingModule.module,
            FaresModule.module,
            FlightStatusModule.module,
            HotelSearchModule.module,
            HotelListModule().module,
            HotelFormModule().module,
            HotelDetailsModule().module,
            CarSearchModule.module,
            CarListModule().module,
            RentalsModule().module,
            CarSearchModelModule().module,
            CarSearchServiceModule().module,
            CarFiltersModule().module,
            CarResultsModule.module,
            FlightDetailsScreenModule().module,
            FlightDetailsComponentModule().module,
            FlightDetailsModule.module,
            BaggageModule.module,
            FeedbackModule.module,
            FeedbackComponentModule().module,
            TravelInfoModule.module,
            ExploreModule().module,
            GuidesModule.module,
            TripDetailsModule.module,
            TripsComponentModule().module,
            TripsKoinModule.module,
            TripsSharingModule.module,
            TripsSyncModule.module,
            SharingModule.module,
            WalletModule.module,
            BookingsModule.module,
            OnboardingModule().module,
            LoyaltyModule().module,
            LinkingModule().module,
            SupportModule().module
        )
    }
}
