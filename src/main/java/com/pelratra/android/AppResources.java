/*
 * Gathers the app's generated resource ids into nested holder classes, grouped by resource kind:
 * strings, plurals, drawables, layouts, view ids, booleans, integers, fonts, colours, dimensions,
 * text styles and menus. Every field copies one R id when its holder class is initialised, and
 * callers name resources through these holders instead of through R. A field holds only the id, so
 * the resource's value still has to be read through Resources or a compat helper, using the method
 * that fits its kind. The holders keep no other state and need no call order. Resource ids are
 * assigned when the app is built and may differ from one build to the next, so they suit in-memory
 * use, not stored data.
 */
package com.pelratra.android;

/**
 * The app's resource ids, grouped by kind, as the parts of the app name them.
 */
public final class AppResources {

    /**
     * Private and empty, so the outer class cannot be instantiated from outside. It only serves as
     * the namespace for the nested holders, which are read as AppResources.StringResources.CLOSE
     * and the like.
     */
    private AppResources() {
    }

    /**
     * Ids of string resources. A value is an id, not text. Context.getString or
     * Resources.getString turns it into the text for the current locale, and when given extra
     * arguments it fills any placeholders the text holds. TextView.setText(int) also resolves an
     * id. Joining one of these into a String, or passing it through String.valueOf, shows the
     * number itself instead.
     */
    public static final class StringResources {
        public static final int CLOSE = R.string.CLOSE;
        public static final int HOTEL_RESULT_DETAIL_PRICE_DISCLAIMER_DEFAULT_ROOM_NAME = R.string.HOTEL_RESULT_DETAIL_PRICE_DISCLAIMER_DEFAULT_ROOM_NAME;
        /**
         * Breakfast and free cancellation each have a yes text and a no text, and flexible
         * cancellation has a third. Each is a separate id, so the caller picks the id for the
         * offer's state instead of passing a flag to a single text.
         */
        public static final int HOTEL_RESULT_DETAIL_PRICE_DISCLAIMER_NO_BREAKFAST = R.string.HOTEL_RESULT_DETAIL_PRICE_DISCLAIMER_NO_BREAKFAST;
        public static final int HOTEL_RESULT_DETAIL_PRICE_DISCLAIMER_BREAKFAST = R.string.HOTEL_RESULT_DETAIL_PRICE_DISCLAIMER_BREAKFAST;
        public static final int HOTEL_RESULT_DETAIL_PRICE_DISCLAIMER_NO_FREE_CANCEL = R.string.HOTEL_RESULT_DETAIL_PRICE_DISCLAIMER_NO_FREE_CANCEL;
        public static final int HOTEL_RESULT_DETAIL_PRICE_DISCLAIMER_FREE_CANCEL = R.string.HOTEL_RESULT_DETAIL_PRICE_DISCLAIMER_FREE_CANCEL;
        public static final int HOTEL_RESULT_DETAIL_PRICE_DISCLAIMER_FLEX_CANCEL = R.string.HOTEL_RESULT_DETAIL_PRICE_DISCLAIMER_FLEX_CANCEL;
        public static final int HOTEL_RESULT_DETAIL_PRICE_DISCLAIMER_GO_BUTTON = R.string.HOTEL_RESULT_DETAIL_PRICE_DISCLAIMER_GO_BUTTON;
        /**
         * The cars no-or-low-results texts pair with the two CARS_NO_OR_LOW_RESULTS_COUNT entries
         * in PluralsResources. Those plural entries need a count when they are read, while these
         * plain strings are read as they are.
         */
        public static final int CARS_NO_OR_LOW_RESULTS_ADVICE = R.string.CARS_NO_OR_LOW_RESULTS_ADVICE;
        public static final int CARS_NO_OR_LOW_RESULTS_ADVICE_ONE_FILTER_NO_RESULTS = R.string.CARS_NO_OR_LOW_RESULTS_ADVICE_ONE_FILTER_NO_RESULTS;
        public static final int CARS_NO_OR_LOW_RESULTS_ZERO = R.string.CARS_NO_OR_LOW_RESULTS_ZERO;
        /**
         * A base text with pickup and drop-off variants named after it. Each variant is its own
         * id, so the caller settles which one shows by choosing the field.
         */
        public static final int NO_OR_LOW_CARS_FILTER_NEGATIVE = R.string.NO_OR_LOW_CARS_FILTER_NEGATIVE;
        public static final int NO_OR_LOW_CARS_FILTER_NEGATIVE_DROPOFF = R.string.NO_OR_LOW_CARS_FILTER_NEGATIVE_DROPOFF;
        public static final int NO_OR_LOW_CARS_FILTER_NEGATIVE_PICKUP = R.string.NO_OR_LOW_CARS_FILTER_NEGATIVE_PICKUP;
        public static final int TRIPS_FIELD_MISSING = R.string.TRIPS_FIELD_MISSING;
        public static final int MENU_OPTION_SAVE = R.string.MENU_OPTION_SAVE;
        public static final int TRAVEL_STATS_YEARS_ALL = R.string.TRAVEL_STATS_YEARS_ALL;
        public static final int BRAND_NAME = R.string.BRAND_NAME;
        /**
         * A plain string rather than a plurals entry, so the locale chooses no plural form for any
         * count filled into it. The same text serves for one result and for many.
         */
        public static final int CAR_SHARING_BANNER_RESULT_COUNT = R.string.CAR_SHARING_BANNER_RESULT_COUNT;
        /**
         * Like every field in this holder, this is the id of a string resource. The configured
         * value is read with getString on the id, and the int held in the field is not that value.
         */
        public static final int GCM_SENDER_ID = R.string.GCM_SENDER_ID;
        /**
         * An on text and an off text, named as a pair. The caller passes one id or the other
         * depending on the state it shows.
         */
        public static final int CCPA_SELL_INFO_ON = R.string.CCPA_SELL_INFO_ON;
        public static final int CCPA_SELL_INFO_OFF = R.string.CCPA_SELL_INFO_OFF;
        public static final int FLIGHTS_NO_OR_LOW_RESULTS_RECOMMENDED = R.string.FLIGHTS_NO_OR_LOW_RESULTS_RECOMMENDED;
        /**
         * A title and two message variants for the check-in notification, the second variant named
         * with VIA. Each variant is its own id.
         */
        public static final int CHECK_IN_NOTIFICATION_TITLE = R.string.CHECK_IN_NOTIFICATION_TITLE;
        public static final int CHECK_IN_NOTIFICATION_MESSAGE = R.string.CHECK_IN_NOTIFICATION_MESSAGE;
        public static final int CHECK_IN_NOTIFICATION_MESSAGE_VIA = R.string.CHECK_IN_NOTIFICATION_MESSAGE_VIA;
        public static final int ASSISTED_CHECK_IN_SCREEN_TITLE = R.string.ASSISTED_CHECK_IN_SCREEN_TITLE;
        /**
         * The boarding pass notification texts vary by name along two lines: new or updated, and
         * one pass, several passes for one flight, or several passes over several flights. They
         * are plain strings, not plurals, so the caller picks the id that matches its counts. For
         * example, two passes on one flight call for a MULTIPLE_BOARDINGPASSES_SINGLE_FLIGHT
         * message.
         */
        public static final int TRIPS_BOARDING_PASS_NOTIFICATION_TITLE = R.string.TRIPS_BOARDING_PASS_NOTIFICATION_TITLE;
        public static final int TRIPS_BOARDING_PASS_NOTIFICATION_MESSAGE_SINGLE_BOARDINGPASS = R.string.TRIPS_BOARDING_PASS_NOTIFICATION_MESSAGE_SINGLE_BOARDINGPASS;
        public static final int TRIPS_BOARDING_PASS_UPDATED_NOTIFICATION_TITLE = R.string.TRIPS_BOARDING_PASS_UPDATED_NOTIFICATION_TITLE;
        public static final int TRIPS_BOARDING_PASS_UPDATED_NOTIFICATION_MESSAGE_SINGLE_BOARDINGPASS = R.string.TRIPS_BOARDING_PASS_UPDATED_NOTIFICATION_MESSAGE_SINGLE_BOARDINGPASS;
        public static final int TRIPS_BOARDING_PASSES_NOTIFICATION_TITLE = R.string.TRIPS_BOARDING_PASSES_NOTIFICATION_TITLE;
        public static final int TRIPS_BOARDING_PASSES_NOTIFICATION_MESSAGE_MULTIPLE_BOARDINGPASSES_SINGLE_FLIGHT = R.string.TRIPS_BOARDING_PASSES_NOTIFICATION_MESSAGE_MULTIPLE_BOARDINGPASSES_SINGLE_FLIGHT;
        public static final int TRIPS_BOARDING_PASSES_NOTIFICATION_MESSAGE_MULTIPLE_BOARDINGPASSES_MULTIPLE_FLIGHTS = R.string.TRIPS_BOARDING_PASSES_NOTIFICATION_MESSAGE_MULTIPLE_BOARDINGPASSES_MULTIPLE_FLIGHTS;
        public static final int TRIPS_BOARDING_PASSES_UPDATED_NOTIFICATION_TITLE = R.string.TRIPS_BOARDING_PASSES_UPDATED_NOTIFICATION_TITLE;
        public static final int TRIPS_BOARDING_PASSES_UPDATED_NOTIFICATION_MESSAGE_MULTIPLE_BOARDINGPASSES_SINGLE_FLIGHT = R.string.TRIPS_BOARDING_PASSES_UPDATED_NOTIFICATION_MESSAGE_MULTIPLE_BOARDINGPASSES_SINGLE_FLIGHT;
        public static final int TRIPS_BOARDING_PASSES_UPDATED_NOTIFICATION_MESSAGE_MULTIPLE_BOARDINGPASSES_MULTIPLE_FLIGHTS = R.string.TRIPS_BOARDING_PASSES_UPDATED_NOTIFICATION_MESSAGE_MULTIPLE_BOARDINGPASSES_MULTIPLE_FLIGHTS;
        /**
         * Texts for the boarding pass toolbar and error dialog. The error message has a general
         * variant and a traveler variant, each a separate id.
         */
        public static final int TRIPS_BOARDING_PASS_TOOLBAR_DATE_SUBTITLE = R.string.TRIPS_BOARDING_PASS_TOOLBAR_DATE_SUBTITLE;
        public static final int TRIPS_BOARDING_PASS_ERROR_DIALOG_TITLE = R.string.TRIPS_BOARDING_PASS_ERROR_DIALOG_TITLE;
        public static final int TRIPS_BOARDING_PASS_ERROR_DIALOG_MESSAGE = R.string.TRIPS_BOARDING_PASS_ERROR_DIALOG_MESSAGE;
        public static final int TRIPS_BOARDING_PASS_ERROR_DIALOG_TRAVELER_MESSAGE = R.string.TRIPS_BOARDING_PASS_ERROR_DIALOG_TRAVELER_MESSAGE;
        public static final int TRANSPARENT_MESSAGE_BOX_TITTLE_LABEL = R.string.TRANSPARENT_MESSAGE_BOX_TITTLE_LABEL;
        public static final int TRANSPARENT_MESSAGE_BOX_BODY_MESSAGE = R.string.TRANSPARENT_MESSAGE_BOX_BODY_MESSAGE;
        public static final int LOGIN_SCREEN_MESSAGE_EMAIL_NO_MATCH = R.string.LOGIN_SCREEN_MESSAGE_EMAIL_NO_MATCH;
        public static final int LOGIN_GENERAL_ERROR = R.string.LOGIN_GENERAL_ERROR;
        /**
         * Two labels named for the two states of the trips list filter option, one id each.
         */
        public static final int TRIPS_MENU_OPTION_FILTER_SHOW_ONLY_YOUR_TRIPS = R.string.TRIPS_MENU_OPTION_FILTER_SHOW_ONLY_YOUR_TRIPS;
        public static final int TRIPS_MENU_OPTION_FILTER_SHOW_ALL_TRIPS = R.string.TRIPS_MENU_OPTION_FILTER_SHOW_ALL_TRIPS;
        public static final int SHARED_TRIP_ADDED_TO_YOUR_TRIPS = R.string.SHARED_TRIP_ADDED_TO_YOUR_TRIPS;
        public static final int TRIPS_FORWARD_BOOKING_EMAIL_MESSAGE = R.string.TRIPS_FORWARD_BOOKING_EMAIL_MESSAGE;
        public static final int TRIPS_MESSAGE_COPIED = R.string.TRIPS_MESSAGE_COPIED;
        public static final int TRIPS_UNEXPECTED_ERROR = R.string.TRIPS_UNEXPECTED_ERROR;
        public static final int TRIP_ADDED_TO_YOUR_TRIPS = R.string.TRIP_ADDED_TO_YOUR_TRIPS;
        /**
         * Labels for the trip sharing options, one id for each option named.
         */
        public static final int TRIP_SHARE_AUTO_SHARE_TRIPS = R.string.TRIP_SHARE_AUTO_SHARE_TRIPS;
        public static final int TRIP_SHARE_LET_SOMEONE_EDIT = R.string.TRIP_SHARE_LET_SOMEONE_EDIT;
        public static final int TRIP_SHARE_LET_SOMEONE_VIEW = R.string.TRIP_SHARE_LET_SOMEONE_VIEW;
        public static final int TRIP_SHARE_NOTIFY_WHEN_CREATE_A_TRIP = R.string.TRIP_SHARE_NOTIFY_WHEN_CREATE_A_TRIP;
        public static final int TRIP_SHARE_VIEW_AND_SUBSCRIBE_TO_ALERTS = R.string.TRIP_SHARE_VIEW_AND_SUBSCRIBE_TO_ALERTS;
        public static final int TRIP_SHARE_VIEW_CONFIRMATION_NUMBERS_AND_PRICES = R.string.TRIP_SHARE_VIEW_CONFIRMATION_NUMBERS_AND_PRICES;
        public static final int TRIP_SHARE_YOU = R.string.TRIP_SHARE_YOU;
        public static final int FRONT_DOOR_SEARCH_FIELD_CARS = R.string.FRONT_DOOR_SEARCH_FIELD_CARS;
        /**
         * Hint texts for the car location fields. They are split by field (pickup or drop-off) and
         * by focus, and the pickup hints are also split by whether drop-off is the same place. The
         * two SMARTY_HINT_TEXT ids are distinct from the SMARTY_HINT ones.
         */
        public static final int SMARTY_HINT_CAR_SEARCH_PICKUP_SAME_DROPOFF = R.string.SMARTY_HINT_CAR_SEARCH_PICKUP_SAME_DROPOFF;
        public static final int SMARTY_HINT_CAR_SEARCH_PICKUP_DIFFERENT_DROPOFF = R.string.SMARTY_HINT_CAR_SEARCH_PICKUP_DIFFERENT_DROPOFF;
        public static final int SMARTY_HINT_CAR_SEARCH_PICKUP_FOCUSED = R.string.SMARTY_HINT_CAR_SEARCH_PICKUP_FOCUSED;
        public static final int SMARTY_HINT_CAR_SEARCH_DROPOFF = R.string.SMARTY_HINT_CAR_SEARCH_DROPOFF;
        public static final int SMARTY_HINT_CAR_SEARCH_DROPOFF_FOCUSED = R.string.SMARTY_HINT_CAR_SEARCH_DROPOFF_FOCUSED;
        public static final int SMARTY_HINT_TEXT_CAR_SEARCH_PICKUP = R.string.SMARTY_HINT_TEXT_CAR_SEARCH_PICKUP;
        public static final int SMARTY_HINT_TEXT_CAR_SEARCH_DROPOFF = R.string.SMARTY_HINT_TEXT_CAR_SEARCH_DROPOFF;
        public static final int WEEKDAY_COMMA_MONTH_DAY = R.string.WEEKDAY_COMMA_MONTH_DAY;
        public static final int DAY_MONTH = R.string.DAY_MONTH;
        public static final int FLIGHTS_BUTTON_SEARCH_CARS = R.string.FLIGHTS_BUTTON_SEARCH_CARS;
        public static final int CAR_BY_TYPE_ALL = R.string.CAR_BY_TYPE_ALL;
        public static final int CAR_BY_TYPE_CARS = R.string.CAR_BY_TYPE_CARS;
        public static final int CAR_DRIVER_AGE_BETWEEN_SHORT = R.string.CAR_DRIVER_AGE_BETWEEN_SHORT;
        public static final int CAR_SEARCH_FORM_DRIVER_AGE = R.string.CAR_SEARCH_FORM_DRIVER_AGE;
        /**
         * Search form validation messages, each named for the check it reports, such as a check-in
         * date in the past or a package destination left empty.
         */
        public static final int HOTEL_VALIDATION_CHECKIN_DATE_IN_PAST = R.string.HOTEL_VALIDATION_CHECKIN_DATE_IN_PAST;
        public static final int PACKAGE_VALIDATION_DURATION_TOO_LONG = R.string.PACKAGE_VALIDATION_DURATION_TOO_LONG;
        public static final int PACKAGE_VALIDATION_DESTINATION_MISSING = R.string.PACKAGE_VALIDATION_DESTINATION_MISSING;
        /**
         * Labels for the stays guest options. The CHILD_AGE_ZERO and CHILD_AGE_MISSING texts sit
         * beside the HOTEL_SEARCH_OPTIONS_CHILD_YEARS entry in PluralsResources, which is read
         * with a quantity.
         */
        public static final int HOTEL_SEARCH_OPTIONS_CHILD_NUMBER_LABEL = R.string.HOTEL_SEARCH_OPTIONS_CHILD_NUMBER_LABEL;
        public static final int HOTEL_SEARCH_OPTIONS_CHILD_AGE_MISSING = R.string.HOTEL_SEARCH_OPTIONS_CHILD_AGE_MISSING;
        public static final int HOTEL_SEARCH_OPTIONS_CHILD_AGE_ZERO = R.string.HOTEL_SEARCH_OPTIONS_CHILD_AGE_ZERO;
        public static final int HOTEL_SEARCH_OPTIONS_ROOMS_LABEL = R.string.HOTEL_SEARCH_OPTIONS_ROOMS_LABEL;
        public static final int HOTEL_SEARCH_OPTIONS_ADULTS_LABEL = R.string.HOTEL_SEARCH_OPTIONS_ADULTS_LABEL;
        public static final int HOTEL_SEARCH_OPTIONS_CHILDREN_LABEL = R.string.HOTEL_SEARCH_OPTIONS_CHILDREN_LABEL;
        /**
         * Content descriptions for the stays guest count controls. Screen readers speak these
         * instead of showing them, so the text is read and then set with setContentDescription
         * rather than setText.
         */
        public static final int STAYS_GUEST_INCREASE_COUNT_CONTENT_DESCRIPTION = R.string.STAYS_GUEST_INCREASE_COUNT_CONTENT_DESCRIPTION;
        public static final int STAYS_GUEST_DECREASE_COUNT_CONTENT_DESCRIPTION = R.string.STAYS_GUEST_DECREASE_COUNT_CONTENT_DESCRIPTION;
        public static final int STAYS_GUEST_COUNT_CONTENT_DESCRIPTION = R.string.STAYS_GUEST_COUNT_CONTENT_DESCRIPTION;
        /**
         * The flights no-or-low-results texts mirror the cars set above. Their counted forms live
         * in PluralsResources under the FLIGHTS_NO_OR_LOW_RESULTS_COUNT names.
         */
        public static final int FLIGHTS_NO_OR_LOW_RESULTS_ZERO = R.string.FLIGHTS_NO_OR_LOW_RESULTS_ZERO;
        public static final int FLIGHTS_NO_OR_LOW_RESULTS_ADVICE = R.string.FLIGHTS_NO_OR_LOW_RESULTS_ADVICE;
        public static final int FLIGHTS_NO_OR_LOW_RESULTS_ADVICE_ONE_FILTER_NO_RESULTS = R.string.FLIGHTS_NO_OR_LOW_RESULTS_ADVICE_ONE_FILTER_NO_RESULTS;
        /**
         * These seven keep the lowercase names of their resources. In this holder each field has
         * the same name as the string it holds, so renaming a resource means renaming its field as
         * well.
         */
        public static final int filters_airlines_title = R.string.filters_airlines_title;
        public static final int filters_airports_title = R.string.filters_airports_title;
        public static final int filters_duration_title = R.string.filters_duration_title;
        public static final int filters_price_title = R.string.filters_price_title;
        public static final int filters_quality_title = R.string.filters_quality_title;
        public static final int filters_stops_title = R.string.filters_stops_title;
        public static final int filters_times_title = R.string.filters_times_title;
        public static final int FILTERS_BOOKING_SITES_TITLE = R.string.FILTERS_BOOKING_SITES_TITLE;
        public static final int FILTERS_CABIN_TITLE = R.string.FILTERS_CABIN_TITLE;
        public static final int FILTERS_EQUIPMENT_TITLE = R.string.FILTERS_EQUIPMENT_TITLE;
        public static final int FILTERS_FLEX_DATES_TITLE_SENTENCE_CASE = R.string.FILTERS_FLEX_DATES_TITLE_SENTENCE_CASE;
        public static final int TRANSPORTATION_TYPE_TITLE = R.string.TRANSPORTATION_TYPE_TITLE;
        public static final int PRICE_CHECK_TOOLBAR_V2 = R.string.PRICE_CHECK_TOOLBAR_V2;
        public static final int FLIGHT_SEARCH_SHARE_RESULT_SUBJECT = R.string.FLIGHT_SEARCH_SHARE_RESULT_SUBJECT;
        public static final int CAR_PICK_UP_LOCATION_LABEL = R.string.CAR_PICK_UP_LOCATION_LABEL;
        public static final int CAR_DROP_OFF_LOCATION_LABEL = R.string.CAR_DROP_OFF_LOCATION_LABEL;
        public static final int CAR_AGENCY_LOCATION_PLACEHOLDER = R.string.CAR_AGENCY_LOCATION_PLACEHOLDER;
        public static final int CAR_AGENCY_LOCATION_PLACEHOLDER_WITHOUT_SEPARATOR = R.string.CAR_AGENCY_LOCATION_PLACEHOLDER_WITHOUT_SEPARATOR;
        public static final int CAR_CLASS_OR_SIMILAR = R.string.CAR_CLASS_OR_SIMILAR;
        public static final int CAR_FUEL_POLICY_TITLE = R.string.CAR_FUEL_POLICY_TITLE;
        public static final int CAR_MODEL_DISCLAIMER_MESSAGE = R.string.CAR_MODEL_DISCLAIMER_MESSAGE;
        public static final int OK = R.string.OK;
        /**
         * Five distance texts, one for each reference point in the names: via shuttle, from the
         * airport, from the user, from an address and from the city centre.
         */
        public static final int CAR_SEARCH_RESULT_DISTANCE_VIA_SHUTTLE = R.string.CAR_SEARCH_RESULT_DISTANCE_VIA_SHUTTLE;
        public static final int CAR_SEARCH_RESULT_DISTANCE_AIRPORT = R.string.CAR_SEARCH_RESULT_DISTANCE_AIRPORT;
        public static final int CAR_SEARCH_RESULT_DISTANCE_FROM_USER = R.string.CAR_SEARCH_RESULT_DISTANCE_FROM_USER;
        public static final int CAR_SEARCH_RESULT_DISTANCE_ADDRESS = R.string.CAR_SEARCH_RESULT_DISTANCE_ADDRESS;
        public static final int CAR_SEARCH_RESULT_DISTANCE_CITY_CENTER = R.string.CAR_SEARCH_RESULT_DISTANCE_CITY_CENTER;
        public static final int CES_SURVEY_BANNER_SUBTITLE = R.string.CES_SURVEY_BANNER_SUBTITLE;
        /**
         * Stop counts as three plain strings for no stops, one stop and several stops. They are
         * not a plurals entry, so going by the names the caller picks the id from the count: 0
         * stops gives NONSTOP_LOWERCASE and 3 gives MULTIPLE_STOPS_LOWERCASE.
         */
        public static final int NONSTOP_LOWERCASE = R.string.NONSTOP_LOWERCASE;
        public static final int ONE_STOP_LOWERCASE = R.string.ONE_STOP_LOWERCASE;
        public static final int MULTIPLE_STOPS_LOWERCASE = R.string.MULTIPLE_STOPS_LOWERCASE;
        /**
         * Texts for the price check rows. The report-problem description has a second variant,
         * named ALL_BRANDS, as its own id.
         */
        public static final int PRICE_CHECK_PRICE_ALERT_DESCRIPTION = R.string.PRICE_CHECK_PRICE_ALERT_DESCRIPTION;
        public static final int PRICE_CHECK_REPORT_PROBLEM_DESCRIPTION = R.string.PRICE_CHECK_REPORT_PROBLEM_DESCRIPTION;
        public static final int PRICE_CHECK_REPORT_PROBLEM_DESCRIPTION_ALL_BRANDS = R.string.PRICE_CHECK_REPORT_PROBLEM_DESCRIPTION_ALL_BRANDS;
        public static final int PRICE_CHECK_SKELETON_MESSAGE = R.string.PRICE_CHECK_SKELETON_MESSAGE;
        public static final int FLIGHTS_PRICE_CHECK_SEE_ALL_RESULTS = R.string.FLIGHTS_PRICE_CHECK_SEE_ALL_RESULTS;
        public static final int CANCEL = R.string.CANCEL;
        /**
         * Texts for the trip share confirmation dialog and the shared-with list.
         * TRIP_SHARE_NOT_SHARED_WITH_ANYONE is the text named for an empty share list.
         */
        public static final int TRIP_SHARE_CONFIRMATION_DIALOG_TITLE = R.string.TRIP_SHARE_CONFIRMATION_DIALOG_TITLE;
        public static final int TRIP_SHARE_CONFIRMATION_DIALOG_SHARE_BUTTON = R.string.TRIP_SHARE_CONFIRMATION_DIALOG_SHARE_BUTTON;
        public static final int TRIPS_SHARED_WITH_USERS = R.string.TRIPS_SHARED_WITH_USERS;
        public static final int TRIP_SHARE_NOT_SHARED_WITH_ANYONE = R.string.TRIP_SHARE_NOT_SHARED_WITH_ANYONE;

        /**
         * Blocks instances, as in each holder with such a constructor. The fields are static and
         * are read through the class.
         */
        private StringResources() {
        }
    }

    /**
     * Ids of plurals resources, read with Resources.getQuantityString(id, quantity, formatArgs).
     * The quantity only picks the locale's plural form (one, other and so on) and is not put into
     * the text itself. It therefore usually goes in again among the format arguments, for example
     * getQuantityString(NUMBER_OF_SITES, 3, 3).
     */
    public static final class PluralsResources {
        public static final int CARS_NO_OR_LOW_RESULTS_COUNT = R.plurals.CARS_NO_OR_LOW_RESULTS_COUNT;
        public static final int CARS_NO_OR_LOW_RESULTS_COUNT_ONE_FILTER = R.plurals.CARS_NO_OR_LOW_RESULTS_COUNT_ONE_FILTER;
        public static final int NUMBER_OF_SITES = R.plurals.NUMBER_OF_SITES;
        public static final int HOTEL_SEARCH_OPTIONS_CHILD_YEARS = R.plurals.HOTEL_SEARCH_OPTIONS_CHILD_YEARS;
        public static final int FLIGHTS_NO_OR_LOW_RESULTS_COUNT = R.plurals.FLIGHTS_NO_OR_LOW_RESULTS_COUNT;
        public static final int FLIGHTS_NO_OR_LOW_RESULTS_COUNT_ONE_FILTER = R.plurals.FLIGHTS_NO_OR_LOW_RESULTS_COUNT_ONE_FILTER;

        private PluralsResources() {
        }
    }

    /**
     * Every field here holds an R.drawable id. Read it with ContextCompat.getDrawable or
     * AppCompatResources.getDrawable, or pass it to ImageView.setImageResource. Drawables loaded
     * from one id can share constant state, so call mutate() before tinting or altering one of
     * them on its own.
     */
    public static final class LayoutDrawableIds {
        public static final int streamingsearch_results_listitem_no_or_low_filter_separator = R.drawable.streamingsearch_results_listitem_no_or_low_filter_separator;
        public static final int ic_share_white_18dp = R.drawable.ic_share_white_18dp;
        public static final int ic_trip_boardingpass_qrcode_small = R.drawable.ic_trip_boardingpass_qrcode_small;
        public static final int ic_notification_airplane = R.drawable.ic_notification_airplane;
        public static final int sky1 = R.drawable.sky1;
        public static final int sky2 = R.drawable.sky2;
        public static final int sky3 = R.drawable.sky3;
        public static final int ic_share_view = R.drawable.ic_share_view;
        public static final int ic_share_edit = R.drawable.ic_share_edit;
        public static final int ic_share_mail = R.drawable.ic_share_mail;
        public static final int bg_front_door_search_field = R.drawable.bg_front_door_search_field;
        public static final int bg_front_door_search_field_embedded = R.drawable.bg_front_door_search_field_embedded;
        public static final int bg_front_door_top_search_field = R.drawable.bg_front_door_top_search_field;
        public static final int bg_front_door_top_search_field_embedded = R.drawable.bg_front_door_top_search_field_embedded;
        public static final int divider_1dp = R.drawable.divider_1dp;
        /**
         * Two drawables named as each other's reverse. Setting one on a view only shows it; any
         * animation runs only when the caller starts the drawable, for instance through
         * Animatable.start if the drawable implements that interface.
         */
        public static final int ic_back_to_cross_animated = R.drawable.ic_back_to_cross_animated;
        public static final int ic_cross_to_back_animated = R.drawable.ic_cross_to_back_animated;
        public static final int ic_kameleon_user = R.drawable.ic_kameleon_user;
        public static final int ic_kameleon_car_door = R.drawable.ic_kameleon_car_door;
        public static final int ic_kameleon_car_transmission = R.drawable.ic_kameleon_car_transmission;
        public static final int ic_kameleon_power = R.drawable.ic_kameleon_power;
        public static final int ic_kameleon_ac = R.drawable.ic_kameleon_ac;
        public static final int ic_kameleon_contactless = R.drawable.ic_kameleon_contactless;
        public static final int ic_kameleon_car_convertible = R.drawable.ic_kameleon_car_convertible;
        public static final int ic_kameleon_map = R.drawable.ic_kameleon_map;
        public static final int ic_blue_triangle = R.drawable.ic_blue_triangle;
        public static final int ic_blue_triangle_rotated = R.drawable.ic_blue_triangle_rotated;

        private LayoutDrawableIds() {
        }
    }

    /**
     * Ids of layout resources, inflated with LayoutInflater.inflate(id, parent, attachToRoot).
     * Passing the parent with attachToRoot set to false applies the root's layout_ attributes
     * without adding the view, which list rows need because the list adds them itself.
     */
    public static final class LayoutResources {
        public static final int streamingsearch_results_listitem_unlocked_private_deals = R.layout.streamingsearch_results_listitem_unlocked_private_deals;
        public static final int streamingsearch_results_listitem_price_check_price_alert = R.layout.streamingsearch_results_listitem_price_check_price_alert;
        public static final int streamingsearch_results_listitem_pricecheck_report_problem = R.layout.streamingsearch_results_listitem_pricecheck_report_problem;
        public static final int streamingsearch_results_listitem_pricecheck_see_all_flights = R.layout.streamingsearch_results_listitem_pricecheck_see_all_flights;

        private LayoutResources() {
        }
    }

    /**
     * Layout ids whose names cover trips, travel stats, location search, flights, stays, the front
     * door, trip sharing, subscriptions and the payment fee as well as car results. They are read
     * the same way as the ids in LayoutResources.
     */
    public static final class CarsResultsLayouts {
        public static final int streamingsearch_details_providers_v2_hotel_provider_disclaimer = R.layout.streamingsearch_details_providers_v2_hotel_provider_disclaimer;
        public static final int trips_train_event_details_fragment = R.layout.trips_train_event_details_fragment;
        public static final int trips_event_edit_activity = R.layout.trips_event_edit_activity;
        public static final int travel_stats_activity = R.layout.travel_stats_activity;
        public static final int travel_stats_tab_view = R.layout.travel_stats_tab_view;
        public static final int trips_boardingpass_activity = R.layout.trips_boardingpass_activity;
        public static final int smarty_recent_location_header = R.layout.smarty_recent_location_header;
        public static final int streamingsearch_flights_results_listitem_priceprediction = R.layout.streamingsearch_flights_results_listitem_priceprediction;
        public static final int trip_timeline_display_message_list_item = R.layout.trip_timeline_display_message_list_item;
        public static final int trip_details_cart_checkout_card = R.layout.trip_details_cart_checkout_card;
        public static final int subscriptions_fragment = R.layout.subscriptions_fragment;
        public static final int streamingsearch_filters_pricesbar = R.layout.streamingsearch_filters_pricesbar;
        public static final int streamingsearch_flights_results_listitem_priceprediction_updated = R.layout.streamingsearch_flights_results_listitem_priceprediction_updated;
        public static final int streamingsearch_cars_result_listitem_car_sharing_banner = R.layout.streamingsearch_cars_result_listitem_car_sharing_banner;
        /**
         * Car price prediction rows come in a plain layout and an updated one, as the flight rows
         * above do. Each is a distinct id, so the caller decides which one to inflate.
         */
        public static final int streamingsearch_car_results_listitem_priceprediction_updated = R.layout.streamingsearch_car_results_listitem_priceprediction_updated;
        public static final int streamingsearch_car_results_listitem_priceprediction = R.layout.streamingsearch_car_results_listitem_priceprediction;
        public static final int search_cars_results_listitem_kninlinead = R.layout.search_cars_results_listitem_kninlinead;
        public static final int streamingsearch_cars_results_listitem_inlinecarouselad_list = R.layout.streamingsearch_cars_results_listitem_inlinecarouselad_list;
        public static final int car_detaills_agency_rating_category_item = R.layout.car_detaills_agency_rating_category_item;
        /**
         * The field's name differs from the layout it holds, car_agency_rating_bottom_sheet. A
         * search for the field name will not find the layout file, and code that uses this field
         * inflates that file.
         */
        public static final int car_details_agency_rating_breakdown_bottomsheet = R.layout.car_agency_rating_bottom_sheet;
        public static final int streamingsearch_car_details_provider_rating_category_item = R.layout.streamingsearch_car_details_provider_rating_category_item;
        public static final int streamingsearch_car_details_provider_policy_item = R.layout.streamingsearch_car_details_provider_policy_item;
        public static final int front_door_property_type_option = R.layout.front_door_property_type_option;
        public static final int streamingsearch_flights_results_item_price_prediction = R.layout.streamingsearch_flights_results_item_price_prediction;
        public static final int trip_share_suggestion_view = R.layout.trip_share_suggestion_view;
        // Car details' provider list.
        public static final int streamingsearch_details_car_providers_header = R.layout.streamingsearch_details_car_providers_header;
        public static final int streamingsearch_details_providers_v2_car_provider = R.layout.streamingsearch_details_providers_v2_car_provider;
        public static final int streamingsearch_car_details_provider_rating_bottomsheet = R.layout.streamingsearch_car_details_provider_rating_bottomsheet;
        // Flight details' provider rows and the payment fee row.
        public static final int streamingsearch_flights_details_providers_providerlayout = R.layout.streamingsearch_flights_details_providers_providerlayout;
        public static final int streamingsearch_flights_details_providers_hackerfare_twoproviders = R.layout.streamingsearch_flights_details_providers_hackerfare_twoproviders;
        public static final int streamingsearch_payment_fee_listitem = R.layout.streamingsearch_payment_fee_listitem;

        // Stays results rows: banners are one-text rows, a stay's row its plain layout.
        public static final int banner_au_adscore = R.layout.streamingsearch_results_listitem_text;
        public static final int search_stays_results_listitem_top_destinations = R.layout.streamingsearch_results_listitem_text;
        public static final int search_stays_results_listitem_french_disclaimer = R.layout.streamingsearch_results_listitem_text;
        public static final int search_stays_results_listitem_european_disclaimer = R.layout.streamingsearch_results_listitem_text;
        public static final int search_stays_results_listitem_number_of_results_banner = R.layout.streamingsearch_results_listitem_text;
        public static final int search_stays_results_listitem_single_display_message_banner = R.layout.streamingsearch_results_listitem_text;
        public static final int search_stays_results_listitem_multiple_display_messages_banner = R.layout.streamingsearch_results_listitem_text;
        public static final int search_stays_results_listitem_cheaper_options_filtered_banner = R.layout.streamingsearch_results_listitem_text;
        public static final int search_stays_results_listitem_private_deals_teaser_improvement = R.layout.streamingsearch_results_listitem_text;
        public static final int search_stays_results_listitem_k4b_policies_banner = R.layout.streamingsearch_results_listitem_text;
        public static final int search_stays_results_listitem_inline_ad = R.layout.streamingsearch_results_listitem_text;
        public static final int search_stays_results_listitem_hsi = R.layout.streamingsearch_results_listitem_text;
        public static final int search_stays_results_listitem_french_disclaimer_footer = R.layout.streamingsearch_results_listitem_text;
        public static final int streamingsearch_results_listitem_similar_results_title_v2 = R.layout.streamingsearch_results_listitem_text;
        public static final int streamingsearch_results_listitem_no_or_low_results_area_v2 = R.layout.streamingsearch_results_listitem_text;
        public static final int search_stays_results_listitem_stay = R.layout.search_stays_results_listitem_stay;
        /**
         * Holds the same id as search_stays_results_listitem_stay above, so the narrow-content
         * name is a second handle on that one layout and code cannot tell the two apart by id.
         */
        public static final int search_stays_results_listitem_stay_narrow_content_main = R.layout.search_stays_results_listitem_stay;
        // The layouts that a stay's row includes.
        public static final int search_stays_results_listitem_stay_smart_tag = R.layout.search_stays_results_listitem_stay_smart_tag;
        public static final int search_stays_results_listitem_stars_container = R.layout.search_stays_results_listitem_stars_container;
        public static final int search_stays_results_listitem_stay_price = R.layout.search_stays_results_listitem_stay_price;
        public static final int search_stays_results_listitem_stay_dual_price = R.layout.search_stays_results_listitem_stay_dual_price;

        private CarsResultsLayouts() {
        }
    }

    /**
     * Ids of views inside layouts, used with findViewById. All layouts share one R.id space, so a
     * common id such as toolbar, title or container can appear in several layouts. findViewById
     * returns the first match in a depth-first search that starts at the view it is called on, so
     * call it on the nearest parent that holds only the intended view.
     */
    public static final class ViewIds {
        // A stay's row (StayItemBinding).
        public static final int guideline = R.id.guideline;
        public static final int llBadges = R.id.llBadges;
        public static final int badgeListFlow = R.id.badgeListFlow;
        public static final int roomName = R.id.roomName;
        public static final int breakfast = R.id.breakfast;
        public static final int legal = R.id.legal;
        public static final int progress_container = R.id.progress_container;
        public static final int refreshLayout = R.id.refreshLayout;
        public static final int trips_event_details_container = R.id.trips_event_details_container;
        public static final int trips_event_edit_container = R.id.trips_event_edit_container;
        public static final int trips_indeterminate_progress = R.id.trips_indeterminate_progress;
        public static final int toolbar = R.id.toolbar;
        public static final int save = R.id.save;
        /**
         * Ids named for the travel stats figures and their share promo. They are view ids only and
         * carry no values; the caller sets the values on the views it finds.
         */
        public static final int placesVisited = R.id.placesVisited;
        public static final int distanceTraveled = R.id.distanceTraveled;
        public static final int timeTraveled = R.id.timeTraveled;
        public static final int topAirports = R.id.topAirports;
        public static final int unlockMoreStatsPromo = R.id.unlockMoreStatsPromo;
        public static final int shareStatsPromoIcon = R.id.shareStatsPromoIcon;
        public static final int shareStatsPromoLabel = R.id.shareStatsPromoLabel;
        public static final int shareAllStatsButton = R.id.shareAllStatsButton;
        public static final int tabs = R.id.tabs;
        public static final int scrollReminder = R.id.scrollReminder;
        public static final int contentScrollView = R.id.contentScrollView;
        public static final int share_travel_stats = R.id.share_travel_stats;
        public static final int viewpager = R.id.viewpager;
        public static final int viewpagerIndicator = R.id.viewpagerIndicator;
        public static final int clear = R.id.clear;
        public static final int divider = R.id.divider;
        public static final int recentLocationsText = R.id.recentLocationsText;
        public static final int advice = R.id.advice;
        public static final int infoIcon = R.id.infoIcon;
        public static final int prediction = R.id.prediction;
        public static final int predictionIcon = R.id.predictionIcon;
        public static final int priceAlertInfo = R.id.priceAlertInfo;
        public static final int priceAlertToggle = R.id.priceAlertToggle;
        public static final int spaceInfo = R.id.spaceInfo;
        public static final int alertBottom = R.id.alertBottom;
        public static final int alertMiddle = R.id.alertMiddle;
        public static final int alertTop = R.id.alertTop;
        public static final int icon = R.id.icon;
        public static final int listBarrier = R.id.listBarrier;
        public static final int messages = R.id.messages;
        public static final int title = R.id.title;
        public static final int formContainer = R.id.formContainer;
        public static final int datesContainer = R.id.datesContainer;
        public static final int pickupDateLayout = R.id.pickupDateLayout;
        public static final int dash = R.id.dash;
        public static final int dropoffDateLayout = R.id.dropoffDateLayout;
        public static final int optionsScroll = R.id.optionsScroll;
        public static final int canEditSwitch = R.id.canEditSwitch;
        public static final int userEmail = R.id.userEmail;
        public static final int shareButton = R.id.shareButton;
        public static final int container = R.id.container;
        public static final int initial = R.id.initial;
        public static final int name = R.id.name;
        public static final int image = R.id.image;
        public static final int sharedWith = R.id.sharedWith;
        // Flight details' provider rows.
        public static final int firstProviderLayout = R.id.firstProviderLayout;
        public static final int secondProviderLayout = R.id.secondProviderLayout;
        public static final int badgeBarrier = R.id.badgeBarrier;
        public static final int bobScore = R.id.bobScore;
        public static final int bookButtonContainer = R.id.bookButtonContainer;
        public static final int bookingButton = R.id.bookingButton;
        public static final int flexibilityOption = R.id.flexibilityOption;
        public static final int goodSite = R.id.goodSite;
        public static final int logo = R.id.logo;
        public static final int mainInfoContainer = R.id.mainInfoContainer;
        public static final int penalized = R.id.penalized;
        public static final int pqsBadge = R.id.pqsBadge;
        public static final int pqsBadgeHorizontal = R.id.pqsBadgeHorizontal;
        public static final int priceAndReceiptInfo = R.id.priceAndReceiptInfo;
        public static final int priceLayout = R.id.priceLayout;
        public static final int promotedResult = R.id.promotedResult;
        public static final int providerBadges = R.id.providerBadges;
        public static final int seatsRemainingWarning = R.id.seatsRemainingWarning;
        public static final int studentBadge = R.id.studentBadge;
        public static final int travelPolicyBadge = R.id.travelPolicyBadge;
        public static final int whiskyResult = R.id.whiskyResult;

        private ViewIds() {
        }
    }

    /**
     * Holds the id of a bool resource, not the boolean itself; read the value with
     * Resources.getBoolean(id). A bool resource can vary by qualifier (locale, screen size or API
     * level), so the value read belongs to the current configuration.
     */
    public static final class BooleanResources {
        public static final int ENABLE_GOOGLE_PLUS = R.bool.ENABLE_GOOGLE_PLUS;

        private BooleanResources() {
        }
    }

    /**
     * Each field holds the id of an integer resource, not the integer itself, and the number comes
     * from Resources.getInteger(id). Code that compares codes has to use the same form on both
     * sides, either the ids or the read values.
     */
    public static final class RequestCodes {
        public static final int REQUEST_START_DATE_PICKER = R.integer.REQUEST_START_DATE_PICKER;
        public static final int REQUEST_END_DATE_PICKER = R.integer.REQUEST_END_DATE_PICKER;
        public static final int REQUEST_TRIPS_BOOKING_DATE_PICKER = R.integer.REQUEST_TRIPS_BOOKING_DATE_PICKER;
        public static final int REQUEST_SMARTY_SOURCE = R.integer.REQUEST_SMARTY_SOURCE;
        public static final int REQUEST_SMARTY_DESTINATION = R.integer.REQUEST_SMARTY_DESTINATION;
        public static final int REQUEST_SMARTY_AIRLINE = R.integer.REQUEST_SMARTY_AIRLINE;
        public static final int REQUEST_LOGIN_SIGNUP = R.integer.REQUEST_LOGIN_SIGNUP;
        public static final int REQUEST_CODE_PICK_GOOGLE_ACCOUNT = R.integer.REQUEST_CODE_PICK_GOOGLE_ACCOUNT;
        public static final int REQUEST_CODE_PICK_NAVER_LOGIN = R.integer.REQUEST_CODE_PICK_NAVER_LOGIN;

        private RequestCodes() {
        }
    }

    /**
     * Font resource id, read with ResourcesCompat.getFont(context, id) to get a Typeface.
     * FontResources further down holds another font id in a class of its own.
     */
    public static final class FontIds {
        public static final int font_family_medium = R.font.font_family_medium;
        private FontIds() {
        }
    }
    /**
     * Colour resource id. The colour int comes from ContextCompat.getColor(context, id), resolved
     * for the current configuration, so colours defined for night mode apply when it is on.
     * Passing the id itself where a colour int is expected, as in setTextColor(int), paints a
     * different colour without any error, since both are plain ints.
     */
    public static final class ColorIds {
        public static final int text_brand = R.color.text_brand;
        private ColorIds() {
        }
    }
    /**
     * Dimension resource id. Read it with getDimensionPixelSize for whole pixels, which rounds and
     * gives at least one pixel for a non-zero size, or with getDimension for the exact float in
     * pixels.
     */
    public static final class DimensionIds {
        public static final int tripShareSuggestionProfilePictureSize = R.dimen.tripShareSuggestionProfilePictureSize;

        private DimensionIds() {
        }
    }

    /**
     * More R.color ids, read the same way as the one in ColorIds. Both holders hold the same kind
     * of id, so either can supply a colour to ContextCompat.getColor.
     */
    public static final class ColorResources {
        public static final int elevation_one_content = R.color.elevation_one_content;
        public static final int text_green = R.color.text_green;
        public static final int mobile_rate_background = R.color.mobile_rate_background;
        public static final int text_black = R.color.text_black;
        public static final int elevation_app_surface = R.color.elevation_app_surface;
        public static final int illustration_base_brand_g = R.color.illustration_base_brand_g;
        public static final int illustration_base_4_a = R.color.illustration_base_4_a;
        public static final int foreground_neutral_inactive = R.color.foreground_neutral_inactive;

        private ColorResources() {
        }
    }

    /**
     * Style ids for text appearances, applied with TextViewCompat.setTextAppearance(textView, id).
     * An appearance sets only the text attributes it defines, and a later setTextColor or
     * setTextSize on the view overrides what it set.
     */
    public static final class TextAppearanceStyles {
        /**
         * The names form families: Body, Display, Header and Label sizes in Large, Medium, Small
         * and Xsmall, with Emphasis and Numerals variants. Only the combinations listed here
         * exist.
         */
        public static final int TextAppearance_Kayak_BodyLarge = R.style.TextAppearance_Kayak_BodyLarge;
        public static final int TextAppearance_Kayak_BodyLargeEmphasis = R.style.TextAppearance_Kayak_BodyLargeEmphasis;
        public static final int TextAppearance_Kayak_BodyLargeEmphasisNumerals = R.style.TextAppearance_Kayak_BodyLargeEmphasisNumerals;
        public static final int TextAppearance_Kayak_BodyLargeNumerals = R.style.TextAppearance_Kayak_BodyLargeNumerals;
        public static final int TextAppearance_Kayak_BodyMedium = R.style.TextAppearance_Kayak_BodyMedium;
        public static final int TextAppearance_Kayak_BodyMediumEmphasis = R.style.TextAppearance_Kayak_BodyMediumEmphasis;
        public static final int TextAppearance_Kayak_BodyMediumEmphasisNumerals = R.style.TextAppearance_Kayak_BodyMediumEmphasisNumerals;
        public static final int TextAppearance_Kayak_BodyMediumNumerals = R.style.TextAppearance_Kayak_BodyMediumNumerals;
        public static final int TextAppearance_Kayak_BodySmall = R.style.TextAppearance_Kayak_BodySmall;
        public static final int TextAppearance_Kayak_BodySmallEmphasis = R.style.TextAppearance_Kayak_BodySmallEmphasis;
        public static final int TextAppearance_Kayak_BodySmallEmphasisNumerals = R.style.TextAppearance_Kayak_BodySmallEmphasisNumerals;
        public static final int TextAppearance_Kayak_BodySmallNumerals = R.style.TextAppearance_Kayak_BodySmallNumerals;
        public static final int TextAppearance_Kayak_DisplayLarge = R.style.TextAppearance_Kayak_DisplayLarge;
        public static final int TextAppearance_Kayak_DisplayLargeNumerals = R.style.TextAppearance_Kayak_DisplayLargeNumerals;
        public static final int TextAppearance_Kayak_DisplayMedium = R.style.TextAppearance_Kayak_DisplayMedium;
        public static final int TextAppearance_Kayak_DisplayMediumNumerals = R.style.TextAppearance_Kayak_DisplayMediumNumerals;
        public static final int TextAppearance_Kayak_DisplaySmall = R.style.TextAppearance_Kayak_DisplaySmall;
        public static final int TextAppearance_Kayak_DisplaySmallNumerals = R.style.TextAppearance_Kayak_DisplaySmallNumerals;
        public static final int TextAppearance_Kayak_HeaderLarge = R.style.TextAppearance_Kayak_HeaderLarge;
        public static final int TextAppearance_Kayak_HeaderLargeNumerals = R.style.TextAppearance_Kayak_HeaderLargeNumerals;
        public static final int TextAppearance_Kayak_HeaderMedium = R.style.TextAppearance_Kayak_HeaderMedium;
        public static final int TextAppearance_Kayak_HeaderMediumNumerals = R.style.TextAppearance_Kayak_HeaderMediumNumerals;
        public static final int TextAppearance_Kayak_HeaderSmall = R.style.TextAppearance_Kayak_HeaderSmall;
        public static final int TextAppearance_Kayak_HeaderSmallNumerals = R.style.TextAppearance_Kayak_HeaderSmallNumerals;
        public static final int TextAppearance_Kayak_HeaderXsmall = R.style.TextAppearance_Kayak_HeaderXsmall;
        public static final int TextAppearance_Kayak_HeaderXsmallNumerals = R.style.TextAppearance_Kayak_HeaderXsmallNumerals;
        public static final int TextAppearance_Kayak_LabelLarge = R.style.TextAppearance_Kayak_LabelLarge;
        public static final int TextAppearance_Kayak_LabelLargeEmphasis = R.style.TextAppearance_Kayak_LabelLargeEmphasis;
        public static final int TextAppearance_Kayak_LabelLargeEmphasisNumerals = R.style.TextAppearance_Kayak_LabelLargeEmphasisNumerals;
        public static final int TextAppearance_Kayak_LabelLargeNumerals = R.style.TextAppearance_Kayak_LabelLargeNumerals;
        public static final int TextAppearance_Kayak_LabelMedium = R.style.TextAppearance_Kayak_LabelMedium;
        public static final int TextAppearance_Kayak_LabelMediumEmphasis = R.style.TextAppearance_Kayak_LabelMediumEmphasis;
        public static final int TextAppearance_Kayak_LabelMediumEmphasisNumerals = R.style.TextAppearance_Kayak_LabelMediumEmphasisNumerals;
        public static final int TextAppearance_Kayak_LabelMediumNumerals = R.style.TextAppearance_Kayak_LabelMediumNumerals;
        public static final int TextAppearance_Kayak_LabelSmall = R.style.TextAppearance_Kayak_LabelSmall;
        public static final int TextAppearance_Kayak_LabelSmallEmphasis = R.style.TextAppearance_Kayak_LabelSmallEmphasis;
        public static final int TextAppearance_Kayak_LabelSmallEmphasisNumerals = R.style.TextAppearance_Kayak_LabelSmallEmphasisNumerals;
        public static final int TextAppearance_Kayak_LabelSmallNumerals = R.style.TextAppearance_Kayak_LabelSmallNumerals;
        public static final int TextAppearance_Kayak_LabelXsmall = R.style.TextAppearance_Kayak_LabelXsmall;
        public static final int TextAppearance_Kayak_LabelXsmallEmphasis = R.style.TextAppearance_Kayak_LabelXsmallEmphasis;
        public static final int TextAppearance_Kayak_LabelXsmallEmphasisNumerals = R.style.TextAppearance_Kayak_LabelXsmallEmphasisNumerals;
        public static final int TextAppearance_Kayak_LabelXsmallNumerals = R.style.TextAppearance_Kayak_LabelXsmallNumerals;
    }

    /**
     * Style ids whose names mix travel stats tab text, car result location labels and car ad
     * details. The Selected and Deselected pair is named for a tab's two states, and each is its
     * own id.
     */
    public static final class CarsResultsStyles {
        public static final int TravelStatsTabTextSelected = R.style.TravelStatsTabTextSelected;
        public static final int TravelStatsTabTextDeselected = R.style.TravelStatsTabTextDeselected;
        public static final int CarResultsListItemLocationLabel = R.style.CarResultsListItemLocationLabel;
        public static final int CarResultsListItemPickupLocation = R.style.CarResultsListItemPickupLocation;
        public static final int CarResultsListItemPickupDescription = R.style.CarResultsListItemPickupDescription;
        public static final int CarsResultsAdViewDetails = R.style.CarsResultsAdViewDetails;
        public static final int CarsResultsAdPriceTitle = R.style.CarsResultsAdPriceTitle;

        private CarsResultsStyles() {
        }
    }

    /**
     * A font id in its own holder, read with ResourcesCompat.getFont just like the one in FontIds.
     */
    public static final class FontResources {
        public static final int main_font = R.font.main_font;

        private FontResources() {
        }
    }

    /**
     * Menu resource ids, inflated with MenuInflater.inflate(id, menu). The items they add carry
     * R.id values of the same kind as those in ViewIds, and selection callbacks compare against
     * those values.
     */
    public static final class MenuResources {
        public static final int save_menu = R.menu.save_menu;
        public static final int actionbar_travelstats = R.menu.actionbar_travelstats;

        private MenuResources() {
        }
    }
}
