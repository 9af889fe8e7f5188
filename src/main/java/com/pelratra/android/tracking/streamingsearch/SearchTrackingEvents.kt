package com.pelratra.android.tracking.streamingsearch

import di.ServiceLocator
import tracking.TrackingManager

/**
 * Analytics events of a streaming search's run: how long its phases took, and how it failed.
 */
object SearchTrackingEvents {
    private const val CATEGORY = "streaming-search"

    private fun track(action: String, label: String? = null) {
        ServiceLocator.get(TrackingManager::class.java).trackGAEvent(CATEGORY, action, label)
    }

    @JvmStatic
    fun onFirstPhaseComplete(durationMillis: Long) = track("first-phase-complete", durationMillis.toString())

    @JvmStatic
    fun onSearchComplete(durationMillis: Long) = track("search-complete", durationMillis.toString())

    @JvmStatic
    fun onSearchError(errorCode: String?, durationMillis: Long) = track("search-error", "$errorCode;$durationMillis")

    @JvmStatic
    fun onSearchFatal(error: Throwable) = track("search-fatal", error.javaClass.simpleName)

    @JvmStatic
    fun onPullToRefresh() = track("pull-to-refresh")

    @JvmStatic
    fun onChangeSearchClick() = track("change-search")

    @JvmStatic
    fun onNoResults() = track("no-results")

    /** A result shared to the app [packageName] from the page of [activityInfo]. */
    @JvmStatic
    fun onShareWithActivity(
        packageName: String,
        activityInfo: com.pelratra.android.core.vestigo.service.VestigoActivityInfo?,
        resultId: String?,
        resultPosition: Int?,
        shareType: sharing.ShareUtils.ShareType,
    ) = track("share-${shareType.name.lowercase()}", "$packageName;${activityInfo?.verticalName};$resultId;$resultPosition")
}
