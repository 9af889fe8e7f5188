/*
 * Maps each kind of search box to the SmartyApi call that fetches its suggestions and to the
 * result classes that box accepts. Callers go through request, which reads the device language and
 * the selected server's country code, hands them with the query to the constant's performRequest,
 * and turns an empty reply into an empty list. Each constant also carries a hint string resource
 * and, for most constants, a location-permission explanation resource. supportsSmartyResult is a
 * separate instanceof filter over SmartyResultBase subclasses, so two constants can share an
 * endpoint yet accept different subsets of what comes back.
 */
package com.pelratra.android.smarty;

import com.pelratra.android.R;
import com.pelratra.android.common.AppConfig;
import com.pelratra.android.smarty.model.SmartyHotelChain;
import com.pelratra.android.smarty.model.SmartyResultAddress;
import com.pelratra.android.smarty.model.SmartyResultAirline;
import com.pelratra.android.smarty.model.SmartyResultAirport;
import com.pelratra.android.smarty.model.SmartyResultBase;
import com.pelratra.android.smarty.model.SmartyResultCity;
import com.pelratra.android.smarty.model.SmartyResultCountry;
import com.pelratra.android.smarty.model.SmartyResultCountryGroup;
import com.pelratra.android.smarty.model.SmartyResultFreeRegion;
import com.pelratra.android.smarty.model.SmartyResultHotel;
import com.pelratra.android.smarty.model.SmartyResultHotelBrand;
import com.pelratra.android.smarty.model.SmartyResultHotelBrandGroup;
import com.pelratra.android.smarty.model.SmartyResultLandmark;
import com.pelratra.android.smarty.model.SmartyResultNeighborhood;
import com.pelratra.android.smarty.model.SmartyResultOffice;
import com.pelratra.android.smarty.model.SmartyResultRail;
import com.pelratra.android.smarty.model.SmartyResultRegion;
import com.pelratra.android.smarty.model.SmartyResultRestaurant;
import com.pelratra.android.smarty.model.SmartyResultSubRegion;
import com.pelratra.android.smarty.net.SmartyApi;
import com.pelratra.android.smarty.net.SmartyRequestContext;

import di.ServiceLocator;

import server.ServerMonitor;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Maybe;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import settings.ApplicationSettings;

/**
 * Each constant's class body implements both abstract methods, and a new constant needs both plus
 * a hint resource. Several constants reuse one endpoint call and differ only in their filter or
 * resources, so editing the call in one constant leaves the others unchanged.
 */
public enum SmartySearchType {
    /**
     * FLIGHT, FLIGHT_WITH_REGION and PACKAGE_ORIGIN send exactly the same request; only their
     * accepted result classes differ.
     */
    FLIGHT(R.string.NEW_SMARTY_FLIGHTS_CARS_HINT_TEXT, R.string.LOCATION_EXPLANATION_FLIGHT_SEARCH) {
        @Override
        public Maybe<List<SmartyResultBase>> performRequest(SmartyApi smartyApi, String lang, String cc, String query, String altQuery, boolean isK4b) {
            // The ApplicationSettings flag is looked up through ServiceLocator on every request,
            // so the type string follows the current setting: newSmartySearchType when the flag is
            // on, oldSmartySearchType otherwise. altQuery and isK4b are not used.
            return smartyApi.getSmartyAirports(SmartyRequestContext.get(), ServiceLocator.get(ApplicationSettings.class).isFeatureFlightSearchByApiCode() ? newSmartySearchType : oldSmartySearchType, lang, cc, query);
        }

        @Override
        public boolean supportsSmartyResult(SmartyResultBase result) {
            // Only airports pass; any other result class the endpoint returns is rejected.
            return result instanceof SmartyResultAirport;
        }
    },
    /**
     * Unlike FLIGHT, this takes no SmartyRequestContext, and the type string depends on isK4b
     * rather than on a settings flag.
     */
    FLIGHT_V2(R.string.NEW_SMARTY_FLIGHTS_CARS_HINT_TEXT, R.string.LOCATION_EXPLANATION_FLIGHT_SEARCH) {
        @Override
        public Maybe<List<SmartyResultBase>> performRequest(SmartyApi smartyApi, String lang, String cc, String query, String altQuery, boolean isK4b) {
            // For example, isK4b true sends "k4b_flight" and false sends "airportonly".
            String type = isK4b ? flightTypeK4B : airportTypeV2;
            return smartyApi.getSmartyAirportsV2(type, lang, cc, query);
        }

        @Override
        public boolean supportsSmartyResult(SmartyResultBase result) {
            // Rail results pass only while the AppConfig rail flag is on. Because of
            // short-circuiting, the flag is looked up only for results that are neither airports
            // nor offices.
            return result instanceof SmartyResultAirport || result instanceof SmartyResultOffice ||
                    (ServiceLocator.get(AppConfig.class).Feature_K4B_Smarty_Rail() && result instanceof SmartyResultRail);
        }
    },
    /**
     * Sends the same request as FLIGHT, but the wider filter also keeps regions and free regions.
     */
    FLIGHT_WITH_REGION(R.string.NEW_SMARTY_FLIGHTS_WITH_REGION_HINT_TEXT, R.string.LOCATION_EXPLANATION_FLIGHT_SEARCH) {
        @Override
        public Maybe<List<SmartyResultBase>> performRequest(SmartyApi smartyApi, String lang, String cc, String query, String altQuery, boolean isK4b) {
            return smartyApi.getSmartyAirports(SmartyRequestContext.get(), ServiceLocator.get(ApplicationSettings.class).isFeatureFlightSearchByApiCode() ? newSmartySearchType : oldSmartySearchType, lang, cc, query);
        }

        @Override
        public boolean supportsSmartyResult(SmartyResultBase result) {
            return result instanceof SmartyResultAirport || result instanceof SmartyResultRegion || result instanceof SmartyResultFreeRegion;
        }
    },
    FLIGHT_WITH_REGION_V2(R.string.NEW_SMARTY_FLIGHTS_WITH_REGION_HINT_TEXT, R.string.LOCATION_EXPLANATION_FLIGHT_SEARCH) {
        @Override
        public Maybe<List<SmartyResultBase>> performRequest(SmartyApi smartyApi, String lang, String cc, String query, String altQuery, boolean isK4b) {
            // isK4b true sends flightWithRegionTypeK4B; otherwise airportRegionTypeV2 is sent.
            String type = isK4b ? flightWithRegionTypeK4B : airportRegionTypeV2;
            return smartyApi.getSmartyAirportsV2(type, lang, cc, query);
        }

        @Override
        public boolean supportsSmartyResult(SmartyResultBase result) {
            // Accepts the FLIGHT_WITH_REGION classes plus offices and, while the rail flag is on,
            // rail results.
            return result instanceof SmartyResultAirport || result instanceof SmartyResultRegion
                    || result instanceof SmartyResultFreeRegion || result instanceof SmartyResultOffice ||
                    (ServiceLocator.get(AppConfig.class).Feature_K4B_Smarty_Rail() && result instanceof SmartyResultRail);
        }
    },
    /**
     * Airports, cities and addresses come from a single endpoint call that carries the request
     * context.
     */
    CAR(R.string.NEW_SMARTY_FLIGHTS_CARS_HINT_TEXT, R.string.LOCATION_EXPLANATION_CAR_SEARCH) {
        @Override
        public Maybe<List<SmartyResultBase>> performRequest(SmartyApi smartyApi, String lang, String cc, String query, String altQuery, boolean isK4b) {
            return smartyApi.getSmartyCarAirportsAndCitiesAndAddresses(SmartyRequestContext.get(), lang, cc, query);
        }

        @Override
        public boolean supportsSmartyResult(SmartyResultBase result) {
            return result instanceof SmartyResultAirport || result instanceof SmartyResultCity || result instanceof SmartyResultAddress;
        }
    },
    CAR_V2(R.string.NEW_SMARTY_FLIGHTS_CARS_HINT_TEXT, R.string.LOCATION_EXPLANATION_CAR_SEARCH) {
        @Override
        public Maybe<List<SmartyResultBase>> performRequest(SmartyApi smartyApi, String lang, String cc, String query, String altQuery, boolean isK4b) {
            // isK4b true sends carTypeK4B ("k4b_car"); false sends carTypeV2 ("car").
            String type = isK4b ? carTypeK4B : carTypeV2;
            return smartyApi.getSmartyCarAirportsAndCitiesAndAddressesV2(type, lang, cc, query);
        }

        @Override
        public boolean supportsSmartyResult(SmartyResultBase result) {
            // Follows the same rail rule as FLIGHT_V2: the flag is read only when the result is
            // none of the four classes checked before it.
            return result instanceof SmartyResultAirport || result instanceof SmartyResultCity
                    || result instanceof SmartyResultAddress || result instanceof SmartyResultOffice ||
                    (ServiceLocator.get(AppConfig.class).Feature_K4B_Smarty_Rail() && result instanceof SmartyResultRail);
        }
    },
    /**
     * Unlike HOTEL, this passes no endpoint string and no request context, and its filter leaves
     * out SmartyResultSubRegion.
     */
    HOTEL_ALGOLIA(R.string.NEW_SMARTY_HOTEL_HINT_TEXT, R.string.LOCATION_EXPLANATION_HOTEL_SEARCH) {
        @Override
        public Maybe<List<SmartyResultBase>> performRequest(SmartyApi smartyApi, String lang, String cc, String query, String altQuery, boolean isK4b) {
            return smartyApi.getSmartyHcAirportsCitiesLandmarksAndHotels(lang, cc, query);
        }

        @Override
        public boolean supportsSmartyResult(SmartyResultBase result) {
            return result instanceof SmartyResultAirport
                    || result instanceof SmartyResultCity
                    || result instanceof SmartyResultHotel
                    || result instanceof SmartyResultLandmark
                    || result instanceof SmartyResultRegion
                    || result instanceof SmartyResultCountry
                    || result instanceof SmartyResultNeighborhood
                    || result instanceof SmartyResultFreeRegion
                    || result instanceof SmartyResultAddress;
        }
    },
    HOTEL(R.string.NEW_SMARTY_HOTEL_HINT_TEXT, R.string.LOCATION_EXPLANATION_HOTEL_SEARCH) {
        @Override
        public Maybe<List<SmartyResultBase>> performRequest(SmartyApi smartyApi, String lang, String cc, String query, String altQuery, boolean isK4b) {
            // HOTEL_PRICE_ALERTS, PACKAGE_DESTINATION, PLACES, HOTEL_CHAINS, GUIDE and ROAD_TRIP
            // pass this same fixed string to their endpoints.
            return smartyApi.getSmartyAirportsCitiesLandmarksAndHotels("mv/marvel", lang, cc, query);
        }

        @Override
        public boolean supportsSmartyResult(SmartyResultBase result) {
            return result instanceof SmartyResultAirport
                    || result instanceof SmartyResultCity
                    || result instanceof SmartyResultHotel
                    || result instanceof SmartyResultLandmark
                    || result instanceof SmartyResultRegion
                    || result instanceof SmartyResultSubRegion
                    || result instanceof SmartyResultCountry
                    || result instanceof SmartyResultNeighborhood
                    || result instanceof SmartyResultFreeRegion
                    || result instanceof SmartyResultAddress;
        }
    },
    /**
     * Accepts the widest set in this enum: every class HOTEL accepts, plus offices.
     */
    HOTEL_V2(R.string.NEW_SMARTY_HOTEL_HINT_TEXT, R.string.LOCATION_EXPLANATION_HOTEL_SEARCH) {
        @Override
        public Maybe<List<SmartyResultBase>> performRequest(SmartyApi smartyApi, String lang, String cc, String query, String altQuery, boolean isK4b) {
            // isK4b true sends hotelTypeK4B; otherwise hotelTypeV2 is sent.
            String type = isK4b ? hotelTypeK4B : hotelTypeV2;
            return smartyApi.getSmartyAirportsCitiesLandmarksAndHotelsV2(type, lang, cc, query);
        }

        @Override
        public boolean supportsSmartyResult(SmartyResultBase result) {
            return result instanceof SmartyResultAirport
                    || result instanceof SmartyResultCity
                    || result instanceof SmartyResultHotel
                    || result instanceof SmartyResultSubRegion
                    || result instanceof SmartyResultLandmark
                    || result instanceof SmartyResultRegion
                    || result instanceof SmartyResultCountry
                    || result instanceof SmartyResultNeighborhood
                    || result instanceof SmartyResultFreeRegion
                    || result instanceof SmartyResultAddress
                    || result instanceof SmartyResultOffice;
        }
    },
    /**
     * Makes the same call as HOTEL, but keeps only airports, cities, hotels, landmarks and
     * neighborhoods; regions, countries and addresses are dropped.
     */
    HOTEL_PRICE_ALERTS(R.string.NEW_SMARTY_HOTEL_HINT_TEXT, R.string.LOCATION_EXPLANATION_HOTEL_SEARCH) {
        @Override
        public Maybe<List<SmartyResultBase>> performRequest(SmartyApi smartyApi, String lang, String cc, String query, String altQuery, boolean isK4b) {
            return smartyApi.getSmartyAirportsCitiesLandmarksAndHotels("mv/marvel", lang, cc, query);
        }

        @Override
        public boolean supportsSmartyResult(SmartyResultBase result) {
            return result instanceof SmartyResultAirport
                    || result instanceof SmartyResultCity
                    || result instanceof SmartyResultHotel
                    || result instanceof SmartyResultLandmark
                    || result instanceof SmartyResultNeighborhood;
        }
    },
    /**
     * Built with the one-argument constructor, so its permission explanation resource is 0.
     */
    HOTEL_NAMES_AND_BRANDS(R.string.SMARTY_HOTEL_NAMES_BRANDS_HINT_NEW) {
        @Override
        public Maybe<List<SmartyResultBase>> performRequest(SmartyApi smartyApi, String lang, String cc, String query, String altQuery, boolean isK4b) {
            // This endpoint is one of three that receive altQuery alongside query; every other
            // constant ignores altQuery.
            return smartyApi.getSmartyHotelNamesAndBrands(SmartyRequestContext.get(), lang, cc, query, altQuery);
        }

        @Override
        public boolean supportsSmartyResult(SmartyResultBase result) {
            return result instanceof SmartyResultHotelBrandGroup
                    || result instanceof SmartyResultHotelBrand
                    || result instanceof SmartyResultHotel;
        }
    },
    /**
     * Identical to FLIGHT in request, filter and both resources.
     */
    PACKAGE_ORIGIN(R.string.NEW_SMARTY_FLIGHTS_CARS_HINT_TEXT, R.string.LOCATION_EXPLANATION_FLIGHT_SEARCH) {
        @Override
        public Maybe<List<SmartyResultBase>> performRequest(SmartyApi smartyApi, String lang, String cc, String query, String altQuery, boolean isK4b) {
            return smartyApi.getSmartyAirports(SmartyRequestContext.get(), ServiceLocator.get(ApplicationSettings.class).isFeatureFlightSearchByApiCode() ? newSmartySearchType : oldSmartySearchType, lang, cc, query);
        }

        @Override
        public boolean supportsSmartyResult(SmartyResultBase result) {
            return result instanceof SmartyResultAirport;
        }
    },
    PACKAGE_ORIGIN_V2(R.string.NEW_SMARTY_FLIGHTS_CARS_HINT_TEXT, R.string.LOCATION_EXPLANATION_FLIGHT_SEARCH) {
        @Override
        public Maybe<List<SmartyResultBase>> performRequest(SmartyApi smartyApi, String lang, String cc, String query, String altQuery, boolean isK4b) {
            // Ignores isK4b and always sends airportTypeV2, with no request context.
            return smartyApi.getSmartyAirportsV2(airportTypeV2, lang, cc, query);
        }

        @Override
        public boolean supportsSmartyResult(SmartyResultBase result) {
            return result instanceof SmartyResultAirport;
        }
    },
    /**
     * Shares the endpoint and fixed string with GUIDE and ROAD_TRIP, which narrow the results
     * further.
     */
    PACKAGE_DESTINATION(R.string.NEW_SMARTY_HOTEL_HINT_TEXT, R.string.LOCATION_EXPLANATION_HOTEL_SEARCH) {
        @Override
        public Maybe<List<SmartyResultBase>> performRequest(SmartyApi smartyApi, String lang, String cc, String query, String altQuery, boolean isK4b) {
            return smartyApi.getSmartyPackageDestinations("mv/marvel", lang, cc, query);
        }

        @Override
        public boolean supportsSmartyResult(SmartyResultBase result) {
            return result instanceof SmartyResultAirport || result instanceof SmartyResultCity
                    || result instanceof SmartyResultHotel || result instanceof SmartyResultLandmark
                    || result instanceof SmartyResultRegion || result instanceof SmartyResultCountry
                    || result instanceof SmartyResultNeighborhood
                    || result instanceof SmartyResultFreeRegion;
        }
    },
    PACKAGE_DESTINATION_V2(R.string.NEW_SMARTY_HOTEL_HINT_TEXT, R.string.LOCATION_EXPLANATION_HOTEL_SEARCH) {
        @Override
        public Maybe<List<SmartyResultBase>> performRequest(SmartyApi smartyApi, String lang, String cc, String query, String altQuery, boolean isK4b) {
            // Ignores isK4b and sends packageTypeDestinationV2. Its filter matches
            // PACKAGE_DESTINATION exactly.
            return smartyApi.getSmartyPackageDestinationsV2(packageTypeDestinationV2, lang, cc, query);
        }

        @Override
        public boolean supportsSmartyResult(SmartyResultBase result) {
            return result instanceof SmartyResultAirport || result instanceof SmartyResultCity
                    || result instanceof SmartyResultHotel || result instanceof SmartyResultLandmark
                    || result instanceof SmartyResultRegion || result instanceof SmartyResultCountry
                    || result instanceof SmartyResultNeighborhood
                    || result instanceof SmartyResultFreeRegion;
        }
    },
    /**
     * The only constant whose filter accepts restaurant results.
     */
    PLACES(R.string.NEW_SMARTY_HOTEL_HINT_TEXT, R.string.LOCATION_EXPLANATION_HOTEL_SEARCH) {
        @Override
        public Maybe<List<SmartyResultBase>> performRequest(SmartyApi smartyApi, String lang, String cc, String query, String altQuery, boolean isK4b) {
            return smartyApi.getPlaces("mv/marvel", lang, cc, query);
        }

        @Override
        public boolean supportsSmartyResult(SmartyResultBase result) {
            return result instanceof SmartyResultHotel
                    || result instanceof SmartyResultAirport
                    || result instanceof SmartyResultAddress
                    || result instanceof SmartyResultLandmark
                    || result instanceof SmartyResultCity
                    || result instanceof SmartyResultRestaurant;
        }
    },
    /**
     * Accepts only SmartyHotelChain and SmartyResultHotelBrand, so any SmartyResultHotel this
     * endpoint returned would be rejected.
     */
    HOTEL_CHAINS(R.string.NEW_SMARTY_PROPERTY_CHAINS_HINT_TEXT, R.string.LOCATION_EXPLANATION_HOTEL_SEARCH) {
        @Override
        public Maybe<List<SmartyResultBase>> performRequest(SmartyApi smartyApi, String lang, String cc, String query, String altQuery, boolean isK4b) {
            return smartyApi.getHotelChains("mv/marvel", lang, cc, query);
        }

        @Override
        public boolean supportsSmartyResult(SmartyResultBase result) {
            return result instanceof SmartyHotelChain
                    || result instanceof SmartyResultHotelBrand;
        }
    },
    /**
     * The only constant whose filter accepts SmartyResultCountryGroup.
     */
    DESTINATION(R.string.SMARTY_TRIP_DESTINATION_HINT, R.string.LOCATION_EXPLANATION_TRIPS) {
        @Override
        public Maybe<List<SmartyResultBase>> performRequest(SmartyApi smartyApi, String lang, String cc, String query, String altQuery, boolean isK4b) {
            return smartyApi.getSmartyDestinations(SmartyRequestContext.get(), lang, cc, query);
        }

        @Override
        public boolean supportsSmartyResult(SmartyResultBase result) {
            return result instanceof SmartyResultCountry
                    || result instanceof SmartyResultRegion
                    || result instanceof SmartyResultCity
                    || result instanceof SmartyResultCountryGroup;
        }
    },
    /**
     * Built with the one-argument constructor, so there is no permission explanation. It forwards
     * altQuery to its endpoint.
     */
    HOTEL_LOCATION_FILTER(R.string.SMARTY_HOTELS_LOCATION_FILTER_HINT) {
        @Override
        public Maybe<List<SmartyResultBase>> performRequest(SmartyApi smartyApi, String lang, String cc, String query, String altQuery, boolean isK4b) {
            return smartyApi.getSmartyHotelLocationFilter(SmartyRequestContext.get(), lang, cc, query, altQuery);
        }

        @Override
        public boolean supportsSmartyResult(SmartyResultBase result) {
            return result instanceof SmartyResultCity
                    || result instanceof SmartyResultRegion
                    || result instanceof SmartyResultFreeRegion
                    || result instanceof SmartyResultCountry
                    || result instanceof SmartyResultLandmark
                    || result instanceof SmartyResultHotel
                    || result instanceof SmartyResultNeighborhood
                    || result instanceof SmartyResultAirport;
        }
    },
    /**
     * Compared with HOTEL_LOCATION_FILTER, this accepts addresses but drops regions, free regions,
     * countries and airports.
     */
    HOTEL_MAP_LOCATION_FILTER(R.string.SMARTY_HOTELS_MAP_LOCATION_FILTER_HINT_V2, R.string.LOCATION_EXPLANATION_STAY_MAP_LOCATION_FILTER) {
        @Override
        public Maybe<List<SmartyResultBase>> performRequest(SmartyApi smartyApi, String lang, String cc, String query, String altQuery, boolean isK4b) {
            return smartyApi.getSmartyHotelMapLocationFilter(SmartyRequestContext.get(), lang, cc, query, altQuery);
        }

        @Override
        public boolean supportsSmartyResult(SmartyResultBase result) {
            return result instanceof SmartyResultCity
                    || result instanceof SmartyResultLandmark
                    || result instanceof SmartyResultHotel
                    || result instanceof SmartyResultNeighborhood
                    || result instanceof SmartyResultAddress;
        }
    },
    /**
     * COUNTRIES and AIRLINES both use the one-argument constructor, and each accepts a single
     * result class.
     */
    COUNTRIES(R.string.SMARTY_COUNTRIES_HINT) {
        @Override
        public Maybe<List<SmartyResultBase>> performRequest(SmartyApi smartyApi, String lang, String cc, String query, String altQuery, boolean isK4b) {
            return smartyApi.getSmartyCountries(SmartyRequestContext.get(), lang, cc, query);
        }

        @Override
        public boolean supportsSmartyResult(SmartyResultBase result) {
            return result instanceof SmartyResultCountry;
        }
    },
    AIRLINES(R.string.SMARTY_AIRLINES_HINT) {
        @Override
        public Maybe<List<SmartyResultBase>> performRequest(SmartyApi smartyApi, String lang, String cc, String query, String altQuery, boolean isK4b) {
            return smartyApi.getSmartyAirlines(SmartyRequestContext.get(), lang, cc, query);
        }

        @Override
        public boolean supportsSmartyResult(SmartyResultBase result) {
            return result instanceof SmartyResultAirline;
        }
    },
    /**
     * Filters to airports only, like FLIGHT, but calls a different endpoint and has no
     * settings-flag choice.
     */
    AIRPORTS_WITHOUT_METRO_CODES_OR_RAIL_STATIONS(R.string.NEW_SMARTY_FLIGHTS_CARS_HINT_TEXT, R.string.LOCATION_EXPLANATION_FLIGHT_SEARCH) {
        @Override
        public Maybe<List<SmartyResultBase>> performRequest(SmartyApi smartyApi, String lang, String cc, String query, String altQuery, boolean isK4b) {
            return smartyApi.getSmartyAirportsWithoutMetroCodesOrRailStations(SmartyRequestContext.get(), lang, cc, query);
        }

        @Override
        public boolean supportsSmartyResult(SmartyResultBase result) {
            return result instanceof SmartyResultAirport;
        }
    },
    /**
     * Makes the same request as PACKAGE_DESTINATION under the guide hint, and keeps only cities,
     * countries, regions and free regions.
     */
    GUIDE(R.string.SMARTY_GUIDE_DESTINATION_HINT, R.string.LOCATION_EXPLANATION_GUIDES) {
        @Override
        public Maybe<List<SmartyResultBase>> performRequest(SmartyApi smartyApi, String lang, String cc, String query, String altQuery, boolean isK4b) {
            return smartyApi.getSmartyPackageDestinations("mv/marvel", lang, cc, query);
        }

        @Override
        public boolean supportsSmartyResult(SmartyResultBase result) {
            return result instanceof SmartyResultCity || result instanceof SmartyResultCountry
                    || result instanceof SmartyResultRegion || result instanceof SmartyResultFreeRegion;
        }
    },
    /**
     * Makes the same request again, narrowed to cities only.
     */
    ROAD_TRIP(R.string.SMARTY_ROADTRIP_DESTINATION_HINT, R.string.LOCATION_EXPLANATION_GUIDES) {
        @Override
        public Maybe<List<SmartyResultBase>> performRequest(SmartyApi smartyApi, String lang, String cc, String query, String altQuery, boolean isK4b) {
            return smartyApi.getSmartyPackageDestinations("mv/marvel", lang, cc, query);
        }

        @Override
        public boolean supportsSmartyResult(SmartyResultBase result) {
            return result instanceof SmartyResultCity;
        }
    },
    GROUND_TRANSFER(R.string.NEW_SMARTY_FLIGHTS_CARS_HINT_TEXT, R.string.LOCATION_EXPLANATION_FLIGHT_SEARCH) {
        @Override
        public Maybe<List<SmartyResultBase>> performRequest(SmartyApi smartyApi, String lang, String cc, String query, String altQuery, boolean isK4b) {
            // Passes only the query; lang, cc, altQuery and isK4b are dropped, so the locale and
            // server country resolved in request have no effect here.
            return smartyApi.getGroundTransfers(query);
        }

        @Override
        public boolean supportsSmartyResult(SmartyResultBase result) {
            return result instanceof SmartyResultAirport || result instanceof SmartyResultAddress
                    || result instanceof SmartyResultHotel || result instanceof SmartyResultOffice;
        }
    };

    /**
     * String resource id for the search box hint; every constant supplies one.
     */
    private final int hintRes;
    /**
     * Resource id explaining the location permission request, or 0 for constants built with the
     * one-argument constructor.
     */
    private final int locationPermissionRes;

    /**
     * Delegates with 0 as the explanation resource. Android never assigns 0 as a resource id, so
     * callers can treat 0 as "no explanation".
     */
    SmartySearchType(int hintRes) {
        this(hintRes, 0);
    }

    SmartySearchType(int hintRes, int locationPermissionRes) {
        this.hintRes = hintRes;
        this.locationPermissionRes = locationPermissionRes;
    }

    public int getHintText() {
        return hintRes;
    }

    /**
     * Returns 0 for HOTEL_NAMES_AND_BRANDS, HOTEL_LOCATION_FILTER, COUNTRIES and AIRLINES.
     */
    public int getPermissionExplanationRes() {
        return locationPermissionRes;
    }

    /**
     * Per-constant endpoint hook; lang and cc arrive already resolved by request, and a Maybe that
     * completes empty means no suggestions. It is protected so code outside the package and the
     * enum uses request, which adds the empty-list default.
     */
    protected abstract Maybe<List<SmartyResultBase>> performRequest(SmartyApi smartyApi, String lang, String cc, String query, String altQuery, boolean isK4b);

    /**
     * query and altQuery pass through untouched, and any error from the Maybe reaches the returned
     * Single unchanged.
     */
    public Single<List<SmartyResultBase>> request(SmartyApi smartyApi, ServerMonitor serverMonitor, String query, String altQuery, boolean isK4b) {
            // Takes the language only, for example "en" for an English locale. It is read on each
            // call, so a locale change applies to the next search.
            String localeCode = Locale.getDefault().getLanguage();
            // The country comes from the server currently selected in ServerMonitor, not from the
            // device locale. This line assumes selectedServer() returns an object.
            String cc = serverMonitor.selectedServer().getCountryCode();

            // defaultIfEmpty turns an empty Maybe into a Single that emits
            // Collections.emptyList(). That list is immutable, so callers must not add to an empty
            // result.
            return performRequest(smartyApi, localeCode, cc, query, altQuery, isK4b).defaultIfEmpty(Collections.emptyList());
    }

    /**
     * A pure instanceof test that makes no request and holds no state. Its only lookup is the
     * AppConfig rail flag in FLIGHT_V2, FLIGHT_WITH_REGION_V2 and CAR_V2.
     */
    public abstract boolean supportsSmartyResult(SmartyResultBase result);

    /**
     * Type strings sent to the endpoints. They are read only inside the constant bodies' methods,
     * never during enum construction, so declaring them after the constants works. As string
     * literal constants, they are also inlined at compile time.
     */
    private static final String newSmartySearchType = "air3";
    private static final String oldSmartySearchType = "air2";
    /**
     * Sent by FLIGHT_V2 when isK4b is false, and always by PACKAGE_ORIGIN_V2.
     */
    private static final String airportTypeV2 = "airportonly";
    private static final String airportRegionTypeV2 = "aprfr";
    /**
     * Used only by PACKAGE_DESTINATION_V2, which passes it as a string.
     */
    private static final String packageTypeDestinationV2 = "17";
    private static final String hotelTypeV2 = "hotelmultitype";
    /**
     * These strings go out only when isK4b is true: hotelTypeK4B for HOTEL_V2, flightTypeK4B for
     * FLIGHT_V2, flightWithRegionTypeK4B for FLIGHT_WITH_REGION_V2.
     */
    private static final String hotelTypeK4B = "k4b_hotel";
    private static final String flightTypeK4B = "k4b_flight";
    private static final String flightWithRegionTypeK4B = "k4b_flight_with_region";
    /**
     * carTypeV2 and carTypeK4B are the two choices in CAR_V2, picked by isK4b.
     */
    private static final String carTypeV2 = "car";
    private static final String carTypeK4B = "k4b_car";
}
