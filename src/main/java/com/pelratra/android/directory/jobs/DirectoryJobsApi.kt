package com.pelratra.android.directory.jobs

/**
 * Retrofit service for directory jobs, on the app's server.
 * No compiled code calls it yet, so it declares no endpoints.
 */
interface DirectoryJobsApi
