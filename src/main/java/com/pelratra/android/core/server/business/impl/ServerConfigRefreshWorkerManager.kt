package com.pelratra.android.core.server.business.impl

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager

/**
 * Asks for the selected server's config to be loaded again: [ServerConfigRefreshWorker] downloads
 * it into the server_config table, where ServerMonitorImpl reads it. A request replaces a pending
 * one; a load that fails (offline, server error) is not retried until the next request.
 */
class ServerConfigRefreshWorkerManager(context: Context) {

    private val context = context.applicationContext

    fun launchOneTimeRefreshWork() {
        val request = OneTimeWorkRequestBuilder<ServerConfigRefreshWorker>().build()
        WorkManager.getInstance(context).enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.REPLACE, request)
    }

    internal companion object {
        const val WORK_NAME = "ServerConfigRefresh"
    }
}
