package com.pelratra.android.appbase;

import com.pelratra.android.R;

/**
 * The string resources the app's base parts name.
 */
public final class AppStringResources {

    private AppStringResources() {
    }

    public static final class Strings {
        public static final int LOCATION_EXPLANATION_CAR_SEARCH = R.string.LOCATION_EXPLANATION_CAR_SEARCH;
        public static final int LOCATION_EXPLANATION_FLIGHT_SEARCH = R.string.LOCATION_EXPLANATION_FLIGHT_SEARCH;
        public static final int LOCATION_EXPLANATION_GUIDES = R.string.LOCATION_EXPLANATION_GUIDES;
        public static final int LOCATION_EXPLANATION_HOTEL_SEARCH = R.string.LOCATION_EXPLANATION_HOTEL_SEARCH;
        public static final int LOCATION_EXPLANATION_STAY_MAP_LOCATION_FILTER = R.string.LOCATION_EXPLANATION_STAY_MAP_LOCATION_FILTER;
        public static final int LOCATION_EXPLANATION_TRIPS = R.string.LOCATION_EXPLANATION_TRIPS;
        public static final int NEW_SMARTY_FLIGHTS_CARS_HINT_TEXT = R.string.NEW_SMARTY_FLIGHTS_CARS_HINT_TEXT;
        public static final int NEW_SMARTY_FLIGHTS_WITH_REGION_HINT_TEXT = R.string.NEW_SMARTY_FLIGHTS_WITH_REGION_HINT_TEXT;
        public static final int NEW_SMARTY_HOTEL_HINT_TEXT = R.string.NEW_SMARTY_HOTEL_HINT_TEXT;
        public static final int NEW_SMARTY_PROPERTY_CHAINS_HINT_TEXT = R.string.NEW_SMARTY_PROPERTY_CHAINS_HINT_TEXT;
        public static final int SMARTY_AIRLINES_HINT = R.string.SMARTY_AIRLINES_HINT;
        public static final int SMARTY_COUNTRIES_HINT = R.string.SMARTY_COUNTRIES_HINT;
        public static final int SMARTY_GUIDE_DESTINATION_HINT = R.string.SMARTY_GUIDE_DESTINATION_HINT;
        public static final int SMARTY_HOTELS_LOCATION_FILTER_HINT = R.string.SMARTY_HOTELS_LOCATION_FILTER_HINT;
        public static final int SMARTY_HOTELS_MAP_LOCATION_FILTER_HINT_V2 = R.string.SMARTY_HOTELS_MAP_LOCATION_FILTER_HINT_V2;
        public static final int SMARTY_HOTEL_NAMES_BRANDS_HINT_NEW = R.string.SMARTY_HOTEL_NAMES_BRANDS_HINT_NEW;
        public static final int SMARTY_ROADTRIP_DESTINATION_HINT = R.string.SMARTY_ROADTRIP_DESTINATION_HINT;
        public static final int SMARTY_TRIP_DESTINATION_HINT = R.string.SMARTY_TRIP_DESTINATION_HINT;

        private Strings() {
        }
    }
}
