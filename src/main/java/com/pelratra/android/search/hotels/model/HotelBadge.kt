package com.pelratra.android.search.hotels.model

/** A badge of a stay or of a booking site's offer of it (badges.*, FreebiesBadge). */
interface HotelBadge

/** The stay comes with freebies (such as breakfast or parking). */
object FreebiesBadge : HotelBadge
