/*
 * Declares the trips preferences operations as RxJava 3 streams: edits return a Completable that
 * only signals done or error, while the read and the calendar feed reset emit a whole
 * TripsPreferences.
 */
package com.pelratra.android.trips.preferences

import com.pelratra.android.trips.models.preferences.TripsPreferences
import com.pelratra.android.trips.models.preferences.TripsPreferencesInboxSubscription
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/**
 * The user's trips preferences: new-trip shares, synced inboxes and the calendar feed.
 */
interface PreferencesRepository {
    fun addNewTripsShare(emailAddress: String, isEditor: Boolean): Completable

    fun deleteNewTripShare(emailAddress: String, isUnshareExistingTrips: Boolean): Completable

    /**
     * TripsPreferencesFragment reads this once per view and switches to the main thread itself
     * before showing the rows.
     */
    fun getTripsPreferences(): Single<TripsPreferences>

    fun removeSyncEmail(subscription: TripsPreferencesInboxSubscription): Completable

    fun resetTripsCalendarFeed(): Single<TripsPreferences>

    fun updateNewTripShare(emailAddress: String, isEditor: Boolean): Completable
}
