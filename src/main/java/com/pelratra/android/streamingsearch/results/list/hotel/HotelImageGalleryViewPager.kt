package com.pelratra.android.streamingsearch.results.list.hotel

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The photo area of a stay's row. It fetches no images: it holds the stay's photo path and is
 * shown only when the stay has one.
 */
class HotelImageGalleryViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    var thumbnailPath: String? = null
        private set

    companion object {
        @JvmStatic
        fun performDataBindingSetup(
            gallery: HotelImageGalleryViewPager,
            stayId: String?,
            thumbnailPath: String?,
            searchId: String?,
            preferredAmenityIds: List<String>?,
            resultPosition: Int?,
        ) {
            gallery.thumbnailPath = thumbnailPath
            gallery.visibility = if (thumbnailPath.isNullOrEmpty()) GONE else VISIBLE
        }
    }
}
