package com.pelratra.android.tracking.streamingsearch

import tracking.GaEventTracker

/**
 * Analytics events of a streaming search's run: how long its phases took, and how it failed.
 */
object SearchTrackingEvents : GaEventTracker("streaming-search") {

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

    @JvmStatic
    fun onShareClick() = track("share")

    @JvmStatic
    fun onPricePredictorClick() = track("price-predictor")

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
