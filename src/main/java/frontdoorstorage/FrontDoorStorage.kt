package frontdoorstorage

import android.content.Context
import androidx.core.content.edit

/**
 * What the front door remembers between launches, in its own shared preferences.
 */
class FrontDoorStorage(context: Context) {

    private val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    /** Whether the first-launch welcome subtitle has been shown. */
    var welcomeMessageWasShown: Boolean
        get() = preferences.getBoolean(KEY_WELCOME_MESSAGE_SHOWN, false)
        set(value) = preferences.edit { putBoolean(KEY_WELCOME_MESSAGE_SHOWN, value) }

    /** Asks the next feed update to reload even when its request has not changed. */
    var shouldForceRefresh: Boolean
        get() = preferences.getBoolean(KEY_FORCE_REFRESH, false)
        set(value) = preferences.edit { putBoolean(KEY_FORCE_REFRESH, value) }

    /** Whether the reminder about saved results has been shown to a signed-out user. */
    var reminderOnSavedResultsWasShown: Boolean
        get() = preferences.getBoolean(KEY_REMINDER_ON_SAVED_RESULTS_SHOWN, false)
        set(value) = preferences.edit { putBoolean(KEY_REMINDER_ON_SAVED_RESULTS_SHOWN, value) }

    /** Whether the feedback survey for power users has been offered. */
    var feedbackPowerUser: Boolean
        get() = preferences.getBoolean(KEY_FEEDBACK_POWER_USER, false)
        set(value) = preferences.edit { putBoolean(KEY_FEEDBACK_POWER_USER, value) }

    private companion object {
        const val PREFERENCES = "front_door"
        const val KEY_WELCOME_MESSAGE_SHOWN = "welcome_message_shown"
        const val KEY_FORCE_REFRESH = "force_refresh"
        const val KEY_REMINDER_ON_SAVED_RESULTS_SHOWN = "reminder_on_saved_results_shown"
        const val KEY_FEEDBACK_POWER_USER = "feedback_power_user"
    }
}
