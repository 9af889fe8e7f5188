package com.pelratra.android.trips.emailsync

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.pelratra.android.trips.controllers.InboxSubscriptionController
import com.pelratra.android.trips.database.room.daos.ChallengeDao
import com.pelratra.android.trips.preferences.TripsPreferencesRepository

/**
 * The email sync (connect your inbox) screen's state. Nothing in the build reads it yet.
 */
class EmailSyncViewModel(
    application: Application,
    private val tripsPreferencesRepository: TripsPreferencesRepository,
    private val inboxSubscriptionController: InboxSubscriptionController,
    private val challengeDao: ChallengeDao,
) : AndroidViewModel(application)
