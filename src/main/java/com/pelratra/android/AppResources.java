package com.pelratra.android;

/**
 * The app's resource ids, grouped by kind, as the parts of the app name them.
 */
public final class AppResources {

    private AppResources() {
    }

    public static final class StringResources {
        public static final int BRAND_NAME = R.string.BRAND_NAME;
        public static final int CHECK_IN_NOTIFICATION_TITLE = R.string.CHECK_IN_NOTIFICATION_TITLE;
        public static final int CHECK_IN_NOTIFICATION_MESSAGE = R.string.CHECK_IN_NOTIFICATION_MESSAGE;
        public static final int CHECK_IN_NOTIFICATION_MESSAGE_VIA = R.string.CHECK_IN_NOTIFICATION_MESSAGE_VIA;
        public static final int ASSISTED_CHECK_IN_SCREEN_TITLE = R.string.ASSISTED_CHECK_IN_SCREEN_TITLE;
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
        public static final int TRIPS_BOARDING_PASS_TOOLBAR_DATE_SUBTITLE = R.string.TRIPS_BOARDING_PASS_TOOLBAR_DATE_SUBTITLE;
        public static final int TRIPS_BOARDING_PASS_ERROR_DIALOG_TITLE = R.string.TRIPS_BOARDING_PASS_ERROR_DIALOG_TITLE;
        public static final int TRIPS_BOARDING_PASS_ERROR_DIALOG_MESSAGE = R.string.TRIPS_BOARDING_PASS_ERROR_DIALOG_MESSAGE;
        public static final int TRIPS_BOARDING_PASS_ERROR_DIALOG_TRAVELER_MESSAGE = R.string.TRIPS_BOARDING_PASS_ERROR_DIALOG_TRAVELER_MESSAGE;
        public static final int TRANSPARENT_MESSAGE_BOX_TITTLE_LABEL = R.string.TRANSPARENT_MESSAGE_BOX_TITTLE_LABEL;
        public static final int TRANSPARENT_MESSAGE_BOX_BODY_MESSAGE = R.string.TRANSPARENT_MESSAGE_BOX_BODY_MESSAGE;
        public static final int LOGIN_SCREEN_MESSAGE_EMAIL_NO_MATCH = R.string.LOGIN_SCREEN_MESSAGE_EMAIL_NO_MATCH;
        public static final int LOGIN_GENERAL_ERROR = R.string.LOGIN_GENERAL_ERROR;
        public static final int TRIPS_MENU_OPTION_FILTER_SHOW_ONLY_YOUR_TRIPS = R.string.TRIPS_MENU_OPTION_FILTER_SHOW_ONLY_YOUR_TRIPS;
        public static final int TRIPS_MENU_OPTION_FILTER_SHOW_ALL_TRIPS = R.string.TRIPS_MENU_OPTION_FILTER_SHOW_ALL_TRIPS;
        public static final int SHARED_TRIP_ADDED_TO_YOUR_TRIPS = R.string.SHARED_TRIP_ADDED_TO_YOUR_TRIPS;
        public static final int TRIPS_FORWARD_BOOKING_EMAIL_MESSAGE = R.string.TRIPS_FORWARD_BOOKING_EMAIL_MESSAGE;
        public static final int TRIPS_MESSAGE_COPIED = R.string.TRIPS_MESSAGE_COPIED;
        public static final int TRIPS_UNEXPECTED_ERROR = R.string.TRIPS_UNEXPECTED_ERROR;
        public static final int TRIP_ADDED_TO_YOUR_TRIPS = R.string.TRIP_ADDED_TO_YOUR_TRIPS;
        public static final int TRIP_SHARE_AUTO_SHARE_TRIPS = R.string.TRIP_SHARE_AUTO_SHARE_TRIPS;
        public static final int TRIP_SHARE_LET_SOMEONE_EDIT = R.string.TRIP_SHARE_LET_SOMEONE_EDIT;
        public static final int TRIP_SHARE_LET_SOMEONE_VIEW = R.string.TRIP_SHARE_LET_SOMEONE_VIEW;
        public static final int TRIP_SHARE_NOTIFY_WHEN_CREATE_A_TRIP = R.string.TRIP_SHARE_NOTIFY_WHEN_CREATE_A_TRIP;
        public static final int TRIP_SHARE_VIEW_AND_SUBSCRIBE_TO_ALERTS = R.string.TRIP_SHARE_VIEW_AND_SUBSCRIBE_TO_ALERTS;
        public static final int TRIP_SHARE_VIEW_CONFIRMATION_NUMBERS_AND_PRICES = R.string.TRIP_SHARE_VIEW_CONFIRMATION_NUMBERS_AND_PRICES;
        public static final int TRIP_SHARE_YOU = R.string.TRIP_SHARE_YOU;
        public static final int FRONT_DOOR_SEARCH_FIELD_CARS = R.string.FRONT_DOOR_SEARCH_FIELD_CARS;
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

        private StringResources() {
        }
    }

    public static final class LayoutDrawableIds {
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
        public static final int ic_back_to_cross_animated = R.drawable.ic_back_to_cross_animated;
        public static final int ic_cross_to_back_animated = R.drawable.ic_cross_to_back_animated;

        private LayoutDrawableIds() {
        }
    }

    public static final class CarsResultsLayouts {
        public static final int trips_boardingpass_activity = R.layout.trips_boardingpass_activity;

        private CarsResultsLayouts() {
        }
    }

    public static final class ViewIds {
        public static final int viewpager = R.id.viewpager;
        public static final int viewpagerIndicator = R.id.viewpagerIndicator;

        private ViewIds() {
        }
    }

    public static final class BooleanResources {
        public static final int ENABLE_GOOGLE_PLUS = R.bool.ENABLE_GOOGLE_PLUS;

        private BooleanResources() {
        }
    }

    public static final class RequestCodes {
        public static final int REQUEST_LOGIN_SIGNUP = R.integer.REQUEST_LOGIN_SIGNUP;
        public static final int REQUEST_CODE_PICK_GOOGLE_ACCOUNT = R.integer.REQUEST_CODE_PICK_GOOGLE_ACCOUNT;
        public static final int REQUEST_CODE_PICK_NAVER_LOGIN = R.integer.REQUEST_CODE_PICK_NAVER_LOGIN;

        private RequestCodes() {
        }
    }

    public static final class DimensionIds {
        public static final int tripShareSuggestionProfilePictureSize = R.dimen.tripShareSuggestionProfilePictureSize;

        private DimensionIds() {
        }
    }

    public static final class ColorResources {
        public static final int elevation_app_surface = R.color.elevation_app_surface;

        private ColorResources() {
        }
    }
}
