package com.pelratra.android.trips.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.collection.ArraySet;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelratra.android.trips.models.checkin.CheckInNotification;
import com.pelratra.android.trips.models.share.TripSharingRecipient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Static helpers over the one private preferences file named by TRIPS_PREFERENCES. Every write
 * uses apply(), so the value is visible in memory at once and written to disk in the background.
 * Key strings are what is persisted; changing one makes existing stored values unreadable.
 */
public class TripsPreferenceStore {

    private static final String TRIPS_PREFERENCES = "com.pelratra.android.trips.common.TripsPreferences";
    private static final String TRIPS_REFRESHED = "com.pelratra.android.trips.common.TripsRefreshed";
    /**
     * Returned by getPrivacyPolicyUrl until savePrivacyPolicyUrl stores a value.
     */
    private static final String GOOGLE_PRIVACY_POLICY_URL = "https://developers.google.com/terms/api-services-user-data-policy#additional_requirements_for_specific_api_scopes";

    /**
     * The key text is stored on devices as written and must stay byte-for-byte the same.
     */
    private static final String KEY_USER_FORWARDED_EMAIL = "com.pelratra.android.preferences.KEY)USER_FORWARDED_EMAIL";

    private static final String KEY_SWIPE_DEMO_HAS_BEEN_SHOWN = "com.pelratra.android.preferences.KEY_SWIPE_DEMO_HAS_BEEN_SHOWN";

    private static final String KEY_WISHLIST_SWIPE_DEMO_HAS_BEEN_SHOWN = "com.pelratra.android.preferences.KEY_WISHLIST_SWIPE_DEMO_HAS_BEEN_SHOWN";

    private static final String KEY_SHOWN_REPORT_INACCURACY_EVENTS = "com.pelratra.android.preferences.KEY_SHOWN_REPORT_INACCURACY_EVENTS";

    /**
     * Filled with String.format. A tripUid of "abc" gives a key ending in "_abc", and a null
     * tripUid gives a key ending in "_null".
     */
    private static final String KEY_TRIP_DETAILS_SCREEN_OPEN_TIMES_PREFIX = "com.pelratra.android.preferences.KEY_TRIP_DETAILS_SCREEN_OPEN_TIMES_PREFIX_%s";

    private static final String KEY_CHECK_IN_NOTIFICATIONS_HAS_SHOWN = "com.pelratra.android.preferences.KEY_CHECK_IN_NOTIFICATIONS_HAS_SHOWN";

    private static final String KEY_WARNED_TRIP_EVENT_EDITS = "com.pelratra.android.preferences.KEY_WARNED_TRIP_EVENT_EDITS";

    private static final String KEY_GOOGLE_PRIVACY_POLICY_URL = "com.pelratra.android.trips.common.TripsPreferences.KEY_GOOGLE_PRIVACY_POLICY_URL";

    private static final String KEY_TRIPS_SHARING_RECIPIENTS = "com.pelratra.android.trips.common.TripsPreferences.KEY_TRIPS_SHARING_RECIPIENTS";

    private static final String KEY_TRIPS_LAST_UPDATED_TIMESTAMP = "com.pelratra.android.trips.common.TripsPreferences.KEY_TRIPS_LAST_UPDATED_TIMESTAMP";

    private static final String KEY_TRIPS_UPDATED_FROM_SILENT_NOTIFICATION = "com.pelratra.android.preferences.KEY_TRIPS_UPDATED_FROM_SILENT_NOTIFICATION";

    private static final String KEY_TRIPS_FILTER_STATUS_PREFIX = "com.pelratra.android.trips.common.KEY_TRIPS_FILTER_STATUS_PREFIX_%s";

    /**
     * Set the swipe animation demo for the Trips screens as having
     * been shown.
     *
     * @param context Context.
     */
    public static void setSwipeDemoAnimationShown(Context context) {
        context.getSharedPreferences(TRIPS_PREFERENCES, Context.MODE_PRIVATE)
                .edit().putBoolean(KEY_SWIPE_DEMO_HAS_BEEN_SHOWN, true).apply();
    }

    /**
     * Check if the trips swipe animation tutorial has been shown or not
     * @param context context
     * @return true if the swipe animation has been shown, false otherwise
     */
    public static boolean swipeDemoAnimationHasBeenShown(Context context) {
        return context.getSharedPreferences(TRIPS_PREFERENCES, Context.MODE_PRIVATE)
                .getBoolean(KEY_SWIPE_DEMO_HAS_BEEN_SHOWN, false);
    }

    public static void setUserHasForwardedEmail(Context context, boolean userHasForwardedEmail) {
        context.getSharedPreferences(TRIPS_PREFERENCES, Context.MODE_PRIVATE)
                .edit().putBoolean(KEY_USER_FORWARDED_EMAIL, userHasForwardedEmail).apply();
    }

    public static boolean hasUserForwardedEmail(Context context) {
        return context.getSharedPreferences(TRIPS_PREFERENCES, Context.MODE_PRIVATE)
                .getBoolean(KEY_USER_FORWARDED_EMAIL, false);
    }

    public static void clearUserHasForwardedEmail(Context context) {
        context.getSharedPreferences(TRIPS_PREFERENCES, Context.MODE_PRIVATE)
                .edit().remove(KEY_USER_FORWARDED_EMAIL).apply();
    }

    /**
     * Passing null to putString removes the key, after which getTripRefreshed reads "".
     */
    public static void setTripRefreshed(Context context, String val) {
        context.getSharedPreferences(TRIPS_PREFERENCES, Context.MODE_PRIVATE)
                .edit().putString(TRIPS_REFRESHED, val).apply();
    }

    public static String getTripRefreshed(Context context) {
        return context.getSharedPreferences(TRIPS_PREFERENCES, Context.MODE_PRIVATE)
                .getString(TRIPS_REFRESHED, "");
    }

    /**
     * Clears the refreshed-trip marker if one is set.
     */
    public static void checkForSilentPush(Context context) {
        // An absent value and a cleared one both read as "", so the write is skipped when nothing
        // is set.
        if (!TripsPreferenceStore.getTripRefreshed(context).isEmpty()) {
            TripsPreferenceStore.setTripRefreshed(context, "");
        }
    }

    /**
     * Add an event id to the set of events already shown as inaccurate.
     *
     * @param context The context.
     * @param id      The id of the event.
     */
    public static void addToListOfEventsIdsShownAsInaccurate(Context context, String id) {
        // The set returned by getStringSet must not be modified, so it is copied before adding.
        // Re-storing the same instance could leave the change unsaved. A duplicate id leaves the
        // set unchanged.
        Set<String> eventsIdsShownAsInaccurate = new HashSet<>(getEventsIdsShownAsInaccurate(context));
        eventsIdsShownAsInaccurate.add(id);
        context.getSharedPreferences(TRIPS_PREFERENCES, Context.MODE_PRIVATE)
                .edit().putStringSet(KEY_SHOWN_REPORT_INACCURACY_EVENTS, eventsIdsShownAsInaccurate).apply();
    }

    /**
     * Gets the ids of the events already shown as inaccurate.
     *
     * @param context The context.
     * @return The set of ids of the events already shown as inaccurate.
     */
    public static Set<String> getEventsIdsShownAsInaccurate(Context context) {
        // Returns the stored instance itself, so callers must not mutate it; go through
        // addToListOfEventsIdsShownAsInaccurate instead. When nothing is stored, a new empty
        // HashSet is returned.
        return context.getSharedPreferences(TRIPS_PREFERENCES, Context.MODE_PRIVATE)
                .getStringSet(KEY_SHOWN_REPORT_INACCURACY_EVENTS, new HashSet<>());
    }

    /**
     * Set the wishlist swipe animation demo for the Trips screens as having
     * been shown.
     *
     * @param context Context.
     */
    public static void setWishlistSwipeDemoAnimationShown(Context context) {
        context.getSharedPreferences(TRIPS_PREFERENCES, Context.MODE_PRIVATE)
                .edit().putBoolean(KEY_WISHLIST_SWIPE_DEMO_HAS_BEEN_SHOWN, true).apply();
    }

    /**
     * Increase by one the number of times the user has open the trip details screen.
     *
     * @param context The context.
     * @param tripUid The trip uid
     */
    public static void increaseTripDetailsScreenOpenTimes(Context context, String tripUid) {
        // The count is per trip. Tracking starts at 0 when absent, so the first call stores 1
        // under the key built from tripUid.
        context.getSharedPreferences(TRIPS_PREFERENCES, Context.MODE_PRIVATE).edit()
                .putInt(String.format(KEY_TRIP_DETAILS_SCREEN_OPEN_TIMES_PREFIX, tripUid),
                        getTripDetailsScreenOpenTimes(context, tripUid) + 1).apply();
    }

    /**
     * Stop showing the trip notifications tooltip by setting the trip details screen open count to 3.
     *
     * @param context The context.
     * @param tripUid The trip uid
     */
    public static void doNotShowTripNotificationsTooltip(Context context, String tripUid) {
        // This overwrites the count instead of incrementing it, so a trip already opened 7 times
        // drops back to 3.
        context.getSharedPreferences(TRIPS_PREFERENCES, Context.MODE_PRIVATE).edit()
                .putInt(String.format(KEY_TRIP_DETAILS_SCREEN_OPEN_TIMES_PREFIX, tripUid), 3).apply();
    }

    /**
     * Gets the number of times the user has open the trip details screen.
     *
     * @param context The context.
     * @param tripUid The trip uid
     * @return The number of times the user has open the trip details screen.
     */
    public static int getTripDetailsScreenOpenTimes(Context context, String tripUid) {
        return context.getSharedPreferences(TRIPS_PREFERENCES, Context.MODE_PRIVATE)
                .getInt(String.format(KEY_TRIP_DETAILS_SCREEN_OPEN_TIMES_PREFIX, tripUid), 0);
    }

    public static List<CheckInNotification> getShownCheckInNotifications(Context context) {
        final String json = context.getSharedPreferences(TRIPS_PREFERENCES, Context.MODE_PRIVATE)
                .getString(KEY_CHECK_IN_NOTIFICATIONS_HAS_SHOWN, "");

        // Starts as a mutable list because saveShownCheckInNotification adds to the result before
        // writing it back.
        List<CheckInNotification> list = new ArrayList<>();
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            // The anonymous TypeToken keeps the element type, so Gson builds CheckInNotification
            // objects rather than generic maps.
            list = gson.fromJson(json, new TypeToken<List<CheckInNotification>>() {}.getType());
        }
        return list;
    }

    /**
     * Save a shown notification to not show it again
     *
     * @param context             The context.
     * @param checkInNotification The notification to save as shown
     */
    public static void saveShownCheckInNotification(Context context,
                                                    CheckInNotification checkInNotification) {
        final SharedPreferences sharedPreferences = context.getSharedPreferences(TRIPS_PREFERENCES,
                Context.MODE_PRIVATE);

        // The whole list is read, appended to and re-serialized on every call. The same
        // notification saved twice is stored twice, since nothing filters duplicates.
        final List<CheckInNotification> checkInNotifications = getShownCheckInNotifications(context);
        checkInNotifications.add(checkInNotification);

        final Gson gson = new Gson();
        final String jsonFilters = gson.toJson(checkInNotifications);

        sharedPreferences.edit().putString(KEY_CHECK_IN_NOTIFICATIONS_HAS_SHOWN,
                jsonFilters).apply();
    }

    /**
     * Replaces the saved list of shown notifications.
     */
    public static void saveShownCheckInNotifications(Context context, List<CheckInNotification> checkInNotifications) {
        context.getSharedPreferences(TRIPS_PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString(KEY_CHECK_IN_NOTIFICATIONS_HAS_SHOWN, new Gson().toJson(checkInNotifications)).apply();
    }

    /**
     * Check if the user has seen the warning about editing the given event
     * @param context the context
     * @param eventId the id of the event that will be edited
     * @return true if the user has already been warned about editing the event
     */
    public static boolean isTripEventEditWarned(Context context, String eventId) {
        return context.getSharedPreferences(TRIPS_PREFERENCES, Context.MODE_PRIVATE)
                .getStringSet(KEY_WARNED_TRIP_EVENT_EDITS, new HashSet<String>())
                .contains(eventId);
    }

    /**
     * Save that we already told the user about editing events
     * @param context the context
     * @param eventId the id of the event that will be edited
     */
    @SuppressLint("MutatingSharedPrefs")
    public static void saveTripEventEditWarned(Context context, String eventId) {
        final SharedPreferences sharedPreferences = context.getSharedPreferences(TRIPS_PREFERENCES,
                Context.MODE_PRIVATE);

        // Copied before adding because the stored set must not be modified in place.
        final Set<String> warnedEventsIds = new HashSet<>(sharedPreferences.getStringSet(KEY_WARNED_TRIP_EVENT_EDITS,
                new HashSet<>()));
        warnedEventsIds.add(eventId);

        sharedPreferences.edit().putStringSet(KEY_WARNED_TRIP_EVENT_EDITS,
                warnedEventsIds).apply();
    }

    public static String getPrivacyPolicyUrl(final Context context) {
        return context.getSharedPreferences(TRIPS_PREFERENCES, Context.MODE_PRIVATE)
                .getString(KEY_GOOGLE_PRIVACY_POLICY_URL, GOOGLE_PRIVACY_POLICY_URL);
    }

    public static void savePrivacyPolicyUrl(final Context context, final String url) {
        context.getSharedPreferences(TRIPS_PREFERENCES, Context.MODE_PRIVATE)
                .edit()
                .putString(KEY_GOOGLE_PRIVACY_POLICY_URL, url)
                .apply();
    }

    public static void saveSharingRecipients(final Context context, final List<TripSharingRecipient> tripSharingRecipients) {
        context.getSharedPreferences(TRIPS_PREFERENCES, Context.MODE_PRIVATE)
                .edit()
                .putString(KEY_TRIPS_SHARING_RECIPIENTS, new Gson().toJson(tripSharingRecipients))
                .apply();
    }

    public static List<TripSharingRecipient> getSharingRecipients(final Context context) {
        final String json = context.getSharedPreferences(TRIPS_PREFERENCES, Context.MODE_PRIVATE)
                .getString(KEY_TRIPS_SHARING_RECIPIENTS, "");

        // When nothing is stored this is an immutable empty list, so callers cannot add to it.
        // getShownCheckInNotifications returns a mutable list instead.
        List<TripSharingRecipient> list = Collections.emptyList();
        if (!TextUtils.isEmpty(json)) {
            list = new Gson().fromJson(json, new TypeToken<List<TripSharingRecipient>>() {}.getType());
        }

        return list;
    }

    /**
     * Save the timestamp of the last trips call
     * @param context A context
     * @param timestamp The timestamp of the last call
     */
    public static void setTripsLastUpdatedTimestamp(final Context context, final long timestamp) {
        context.getSharedPreferences(TRIPS_PREFERENCES, Context.MODE_PRIVATE)
                .edit()
                .putLong(KEY_TRIPS_LAST_UPDATED_TIMESTAMP, timestamp)
                .apply();
    }

    /**
     * The time stamp when the trips were last refreshed, or max long value if never refreshed
     * @param context A context
     * @return the last refresh timestamp
     */
    public static long getTripsLastUpdatedTimestamp(final Context context) {
        // Long.MAX_VALUE marks "never set", so callers must tell it apart from a real timestamp
        // rather than treating 0 as unset.
        return context.getSharedPreferences(TRIPS_PREFERENCES, Context.MODE_PRIVATE)
                .getLong(KEY_TRIPS_LAST_UPDATED_TIMESTAMP, Long.MAX_VALUE);
    }

    /**
     * Add a trip for which the silent notification updated its data.
     */
    @SuppressLint("MutatingSharedPrefs")
    public static void addTripUpdatedFromSilentNotification(final Context context, final String tripUid) {
        final SharedPreferences sharedPreferences = context.getSharedPreferences(TRIPS_PREFERENCES,
                Context.MODE_PRIVATE);

        // Copied for the same reason as the other string sets. The contains check skips the write
        // when the uid is already recorded.
        final Set<String> tripsUpdated = new ArraySet<>(sharedPreferences.getStringSet(KEY_TRIPS_UPDATED_FROM_SILENT_NOTIFICATION,
                new ArraySet<>()));

        if (!tripsUpdated.contains(tripUid)) {
            tripsUpdated.add(tripUid);
            sharedPreferences.edit()
                    .putStringSet(KEY_TRIPS_UPDATED_FROM_SILENT_NOTIFICATION, tripsUpdated)
                    .apply();
        }
    }

    /**
     * Get the list of trip uids updated from silent notification.
     *
     * @return A set containing the uid of trips updated from silent notification.
     */
    public static Set<String> getTripsUpdatedFromSilentNotification(final Context context) {
        // Returns the stored instance, so callers must not mutate it. Use
        // addTripUpdatedFromSilentNotification and removeTripsUpdatedFromSilentNotification to
        // change it.
        return context.getSharedPreferences(TRIPS_PREFERENCES, Context.MODE_PRIVATE)
                .getStringSet(KEY_TRIPS_UPDATED_FROM_SILENT_NOTIFICATION,
                        new ArraySet<>());
    }

    /**
     * Remove a trip uid from the list of trips updated from silent notification.
     */
    @SuppressLint("MutatingSharedPrefs")
    public static void removeTripsUpdatedFromSilentNotification(final Context context, final String tripUid) {
        final SharedPreferences sharedPreferences = context.getSharedPreferences(TRIPS_PREFERENCES,
                Context.MODE_PRIVATE);

        final Set<String> tripsUpdated = new ArraySet<>(sharedPreferences.getStringSet(KEY_TRIPS_UPDATED_FROM_SILENT_NOTIFICATION,
                new ArraySet<>()));

        // Writes only when the uid was present, so removing an unknown uid touches nothing on
        // disk.
        if (tripsUpdated.contains(tripUid)) {
            tripsUpdated.remove(tripUid);
            sharedPreferences.edit()
                    .putStringSet(KEY_TRIPS_UPDATED_FROM_SILENT_NOTIFICATION, tripsUpdated)
                    .apply();
        }
    }

    /**
     * Defaults to true, so a trip with no stored choice shows all. The key is built per trip uid
     * in the same way as the open-count key.
     */
    public static boolean isShowingAllTrips(final Context context, final String tripUid) {
        return context.getSharedPreferences(TRIPS_PREFERENCES, Context.MODE_PRIVATE)
                .getBoolean(String.format(KEY_TRIPS_FILTER_STATUS_PREFIX, tripUid), true);
    }

    public static void setShowAllTrips(final Context context, final boolean showAllTrips, final String tripUid) {
        context.getSharedPreferences(TRIPS_PREFERENCES, Context.MODE_PRIVATE)
                .edit()
                .putBoolean(String.format(KEY_TRIPS_FILTER_STATUS_PREFIX, tripUid), showAllTrips)
                .apply();
    }
}
