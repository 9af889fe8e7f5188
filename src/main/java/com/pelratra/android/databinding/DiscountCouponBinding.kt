package com.pelratra.android.databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import com.pelratra.android.search.hotels.model.deals.DiscountCouponViewModel

/** layout_hotel_deals_discount_promo_item, which a deal row (HotelDealsItemBinding) includes: the site's discount code. */
class DiscountCouponBinding(bindingComponent: DataBindingComponent?, root: View) :
    StayRowTextBinding<DiscountCouponViewModel>(bindingComponent, root) {
    override fun textOf(model: DiscountCouponViewModel) = model.code
}
