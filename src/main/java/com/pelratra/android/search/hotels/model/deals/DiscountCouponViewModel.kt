package com.pelratra.android.search.hotels.model.deals

/** A booking site's discount code for a stay, shown under its deal row. */
class DiscountCouponViewModel(val code: String)
