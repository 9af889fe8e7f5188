/*
 * Turns an intent of the main screen into the fragment to open. The action id that
 * MainActivityIntentBuilder writes is read back and matched against the navigation graph's action
 * ids, and each match makes a new fragment. An intent without an action id falls through to a
 * trip-details check.
 */
package com.pelratra.android.navigation

import account.delete.DeleteAccountFragment
import android.content.Intent
import androidx.fragment.app.Fragment
import com.pelratra.android.R
import com.pelratra.android.admin.AdminFragment
import com.pelratra.android.admin.features.ServerFeaturesFragment
import com.pelratra.android.explore.ExploreFragment
import com.pelratra.android.notification.center.ui.NotificationCenterFragment
import com.pelratra.android.pricecheck.PriceCheckFragment
import com.pelratra.android.profile.ProfileFragment
import com.pelratra.android.profile.passkeys.PasskeysFragment
import com.pelratra.android.trips.TripDetailsIntentBuilderImpl
import com.pelratra.android.trips.details.TripDetailsFragment
import com.pelratra.android.trips.preferences.TripsPreferencesFragment
import com.pelratra.android.trips.summaries.TripSummariesFragment

/**
 * The screen of the main navigation that [intent] leads to, beside the ones MainActivity opens itself:
 * by its navigation action ([MainActivityIntentBuilder.EXTRA_NAV_ACTION_ID]), or a trip's details
 * ([TripDetailsIntentBuilderImpl], which names none); null when it leads to none.
 */
internal fun mainDestination(intent: Intent): Fragment? =
    when (intent.getIntExtra(MainActivityIntentBuilder.EXTRA_NAV_ACTION_ID, 0)) {
        // Each branch builds a fresh fragment with no arguments; the intent's navigation arguments
        // bundle is not handed on here.
        R.id.action_to_trips -> TripSummariesFragment()
        R.id.action_to_explore -> ExploreFragment()
        R.id.action_to_profile -> ProfileFragment()
        R.id.action_passkeys -> PasskeysFragment()
        R.id.action_to_trips_preferences -> TripsPreferencesFragment()
        R.id.action_to_price_check -> PriceCheckFragment()
        R.id.action_to_admin -> AdminFragment()
        R.id.action_server_features -> ServerFeaturesFragment()
        R.id.action_to_delete_account -> DeleteAccountFragment()
        R.id.action_to_notification_center -> NotificationCenterFragment()
        // getIntExtra gives 0 when no action id was put, as with MainActivityIntentBuilder.build
        // for params without directions; such an intent opens trip details only when it carries
        // the trip id extra, and otherwise gives null.
        0 -> if (intent.hasExtra(TripDetailsIntentBuilderImpl.EXTRA_TRIP_ID)) TripDetailsFragment() else null
        else -> null
    }
