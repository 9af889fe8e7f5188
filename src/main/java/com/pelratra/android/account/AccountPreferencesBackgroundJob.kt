package com.pelratra.android.account

import android.content.Context
import com.pelratra.android.core.jobs.BackgroundJob
import com.pelratra.android.core.jobs.JobAttributes
import com.pelratra.android.core.jobs.JobManager
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.trips.preferences.TripsPreferencesRepository
import connectivity.DeviceConnectivity
import di.ServiceLocator

/**
 * Fetches the signed-in account's preferences (the trips preferences overview) from the server into
 * the device's cache.
 */
class AccountPreferencesBackgroundJob() : BackgroundJob(JOB_ID) {

    @Suppress("UNUSED_PARAMETER")
    constructor(attributes: JobAttributes) : this()

    /** Submitted only while online (fetchAccountPreferencesIfOnline), so it doesn't wait for the network. */
    override fun isNetworkRequired(): Boolean = false

    override fun handleJob(context: Context, isRetry: Boolean) {
        ServiceLocator.get(TripsPreferencesRepository::class.java).getUserPreferences(true)
            .ignoreElement()
            .subscribe(RxUtils.RX3_DO_NOTHING, RxUtils.rx3LogExceptions())
    }

    companion object {
        private const val JOB_ID = 2500

        /** Submits the job when the device is online; offline, the cached preferences stay. */
        @JvmStatic
        fun fetchAccountPreferencesIfOnline() {
            if (ServiceLocator.get(DeviceConnectivity::class.java).isDeviceOnline()) {
                ServiceLocator.get(JobManager::class.java).submitJob(AccountPreferencesBackgroundJob())
            }
        }
    }
}
