package com.pelratra.android.streamingsearch.model.car

import com.pelratra.android.core.vestigo.service.VestigoActivityInfo

/**
 * Tracks a tap on the car-sharing banner of the car results on the page [VestigoActivityInfo]
 * describes.
 */
interface VestigoCarSharingBannerTracker {
    fun trackCarSharingBannerClick(vestigoActivityInfo: VestigoActivityInfo)
}
