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

        private StringResources() {
        }
    }

    public static final class LayoutDrawableIds {
        public static final int ic_trip_boardingpass_qrcode_small = R.drawable.ic_trip_boardingpass_qrcode_small;
        public static final int ic_notification_airplane = R.drawable.ic_notification_airplane;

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
}
