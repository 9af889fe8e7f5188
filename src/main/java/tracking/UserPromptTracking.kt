/*
 * Wraps one private preferences file with a property per prompt: boolean flags that default to
 * false, integer counters that default to 0, and timestamps. Every read goes to the preferences,
 * so a value written under the same key elsewhere shows at once. Every write goes through edit.
 * Several values have only getters, so this class never writes them.
 */
package tracking

import android.content.Context
import androidx.core.content.edit
import java.time.Instant

/**
 * Which user prompts were shown and when, and the usage counters that gate them, kept in the
 * shared preferences [PREFERENCES]; the front door reads its price alert flags through
 * userprompts/PriceAlertPrompts.kt.
 */
class UserPromptTracking(context: Context) {

    /**
     * Opened once per instance. Android returns the same SharedPreferences object for one name
     * within a process, so several instances see the same values.
     */
    private val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    /**
     * A key that was never written reads as false.
     */
    private fun flag(key: String) = preferences.getBoolean(key, false)

    /**
     * edit applies rather than commits, so the value is in memory at once but reaches the disk
     * later.
     */
    private fun setFlag(key: String, value: Boolean) = preferences.edit { putBoolean(key, value) }

    /**
     * This class only reads the launch count, and it is 0 until something stores it.
     */
    fun currentLaunchCount(): Int = preferences.getInt(KEY_LAUNCH_COUNT, 0)

    /**
     * Stored as given; it reads 0 until it is first set.
     */
    var currentTimeUsage: Int
        get() = preferences.getInt(KEY_TIME_USAGE, 0)
        set(value) = preferences.edit { putInt(KEY_TIME_USAGE, value) }

    /**
     * A getter and setter function pair over one key rather than a property. Storing false keeps
     * the key, which reads the same as an absent key.
     */
    fun hasUserInteractedWithFlexibleDates(): Boolean = flag(KEY_FLEXIBLE_DATES_INTERACTED)

    fun setUserHasInteractedWithFlexibleDates(value: Boolean) = setFlag(KEY_FLEXIBLE_DATES_INTERACTED, value)

    /**
     * Each var of this kind reads and writes its own boolean key, so setting one flag never
     * changes another.
     */
    var isFlexibleDatesOnboardingShown: Boolean
        get() = flag(KEY_FLEXIBLE_DATES_ONBOARDING)
        set(value) = setFlag(KEY_FLEXIBLE_DATES_ONBOARDING, value)

    var isNativePushPromptShown: Boolean
        get() = flag(KEY_NATIVE_PUSH_PROMPT)
        set(value) = setFlag(KEY_NATIVE_PUSH_PROMPT, value)

    /**
     * Six separate flags, one for each vertical (cars, flights, stays) and each place (front door,
     * RP). Showing the sheet in one place leaves the other five as they were.
     */
    var isPriceAlertBottomSheetShownCarsFrontDoor: Boolean
        get() = flag(KEY_PRICE_ALERT_CARS_FD)
        set(value) = setFlag(KEY_PRICE_ALERT_CARS_FD, value)

    var isPriceAlertBottomSheetShownCarsRP: Boolean
        get() = flag(KEY_PRICE_ALERT_CARS_RP)
        set(value) = setFlag(KEY_PRICE_ALERT_CARS_RP, value)

    var isPriceAlertBottomSheetShownFlightsFrontDoor: Boolean
        get() = flag(KEY_PRICE_ALERT_FLIGHTS_FD)
        set(value) = setFlag(KEY_PRICE_ALERT_FLIGHTS_FD, value)

    var isPriceAlertBottomSheetShownFlightsRP: Boolean
        get() = flag(KEY_PRICE_ALERT_FLIGHTS_RP)
        set(value) = setFlag(KEY_PRICE_ALERT_FLIGHTS_RP, value)

    var isPriceAlertBottomSheetShownStaysFrontDoor: Boolean
        get() = flag(KEY_PRICE_ALERT_STAYS_FD)
        set(value) = setFlag(KEY_PRICE_ALERT_STAYS_FD, value)

    var isPriceAlertBottomSheetShownStaysRP: Boolean
        get() = flag(KEY_PRICE_ALERT_STAYS_RP)
        set(value) = setFlag(KEY_PRICE_ALERT_STAYS_RP, value)

    /**
     * Read-only here: this class has no setter for this key.
     */
    val isPriceCheckBottomSheetShown: Boolean
        get() = flag(KEY_PRICE_CHECK_BOTTOM_SHEET)

    /**
     * Kept apart from datePromptedForSignIn, so setting one leaves the other unchanged.
     */
    var isSignInPromptShown: Boolean
        get() = flag(KEY_SIGN_IN_PROMPT)
        set(value) = setFlag(KEY_SIGN_IN_PROMPT, value)

    /** When the sign-in prompt was last shown; null if never. */
    var datePromptedForSignIn: Instant?
        get() = preferences.getLong(KEY_SIGN_IN_PROMPT_DATE, -1L).takeIf { it >= 0 }?.let(Instant::ofEpochMilli)
        set(value) = preferences.edit {
            // Null removes the key so that the getter returns null. Because the getter uses -1 as
            // its missing marker, a stored time before 1970 (negative millis) would also read back
            // as null.
            if (value == null) remove(KEY_SIGN_IN_PROMPT_DATE) else putLong(KEY_SIGN_IN_PROMPT_DATE, value.toEpochMilli())
        }

    /**
     * Like the other getter-only flags, this is false until the key exists.
     */
    val isLocaleMatchingDialogShown: Boolean
        get() = flag(KEY_LOCALE_MATCHING_DIALOG)

    val isLocationPermissionPromptShown: Boolean
        get() = flag(KEY_LOCATION_PERMISSION_PROMPT)

    val isPushAuthorizationScreenPresented: Boolean
        get() = flag(KEY_PUSH_SCREEN_PRESENTED)

    val isPushAuthorizationScreenPresentedFromTrips: Boolean
        get() = flag(KEY_PUSH_SCREEN_PRESENTED_FROM_TRIPS)

    val isPushAuthorizationScreenPresentedAfterAndroid13Upgrade: Boolean
        get() = flag(KEY_PUSH_SCREEN_PRESENTED_AFTER_ANDROID_13)

    /** When the push screen was last presented, in epoch milliseconds; 0 if never. */
    val pushAuthorizationScreenPresentedTimestamp: Long
        get() = preferences.getLong(KEY_PUSH_SCREEN_PRESENTED_TIMESTAMP, 0L)

    /** When the push screen was last presented after saving a search, in epoch milliseconds; 0 if never. */
    val pushAuthorizationScreenPresentedFromSaveForLater: Long
        get() = preferences.getLong(KEY_PUSH_SCREEN_PRESENTED_FROM_SAVE_FOR_LATER, 0L)

    /**
     * These key strings are the stored format, so renaming one makes values already saved under
     * the old name read as their defaults.
     */
    companion object {
        // Public, unlike the keys, so other code can refer to the file name.
        const val PREFERENCES = "user_prompts"
        private const val KEY_LAUNCH_COUNT = "launch_count"
        private const val KEY_TIME_USAGE = "time_usage"
        private const val KEY_FLEXIBLE_DATES_INTERACTED = "user_interacted_with_flexible_dates"
        private const val KEY_FLEXIBLE_DATES_ONBOARDING = "flexible_dates_onboarding_shown"
        private const val KEY_NATIVE_PUSH_PROMPT = "native_push_prompt_shown"
        // The six price alert keys match the six properties above one to one.
        private const val KEY_PRICE_ALERT_CARS_FD = "price_alert_model_shown_cars_front_door"
        private const val KEY_PRICE_ALERT_CARS_RP = "price_alert_model_shown_cars_rp"
        private const val KEY_PRICE_ALERT_FLIGHTS_FD = "price_alert_model_shown_flights_front_door"
        private const val KEY_PRICE_ALERT_FLIGHTS_RP = "price_alert_model_shown_flights_rp"
        private const val KEY_PRICE_ALERT_STAYS_FD = "price_alert_model_shown_stays_front_door"
        private const val KEY_PRICE_ALERT_STAYS_RP = "price_alert_model_shown_stays_rp"
        private const val KEY_PRICE_CHECK_BOTTOM_SHEET = "price_check_bottom_sheet_shown"
        private const val KEY_SIGN_IN_PROMPT = "sign_in_prompt_shown"
        private const val KEY_SIGN_IN_PROMPT_DATE = "sign_in_prompt_date"
        private const val KEY_LOCALE_MATCHING_DIALOG = "locale_matching_dialog_shown"
        private const val KEY_LOCATION_PERMISSION_PROMPT = "location_permission_prompt_shown"
        private const val KEY_PUSH_SCREEN_PRESENTED = "push_authorization_screen_presented"
        private const val KEY_PUSH_SCREEN_PRESENTED_FROM_TRIPS = "push_authorization_screen_presented_from_trips"
        private const val KEY_PUSH_SCREEN_PRESENTED_AFTER_ANDROID_13 = "push_authorization_screen_presented_after_android_13"
        private const val KEY_PUSH_SCREEN_PRESENTED_TIMESTAMP = "push_authorization_screen_presented_timestamp"
        private const val KEY_PUSH_SCREEN_PRESENTED_FROM_SAVE_FOR_LATER = "push_authorization_screen_presented_from_save_for_later"
    }
}
