/*
 * Declares what one deal row exposes to its layout: the offer it stands for, one LiveData for each
 * piece of the row, a click listener, and calls for the row's actions. Because each piece is
 * separate LiveData, the binding can update one badge, label or button without the others.
 */
package com.pelratra.android.search.hotels.model.deals

import android.view.View
import androidx.lifecycle.LiveData
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.any.AdapterItem
import com.pelratra.android.k4b.RequestTripApprovalViewModel
import com.pelratra.android.search.hotels.model.HotelProvider
import com.pelratra.android.search.hotels.model.deals.models.BadgeModel
import com.pelratra.android.search.hotels.model.deals.models.BookingButtonModel
import com.pelratra.android.search.hotels.model.deals.models.CashbackPointsModel
import com.pelratra.android.search.hotels.model.deals.models.FreebiesModel
import com.pelratra.android.search.hotels.model.deals.models.LogoModel
import com.pelratra.android.search.hotels.model.deals.models.NameModel
import com.pelratra.android.search.hotels.model.deals.models.PriceDetailsModel
import com.pelratra.android.search.hotels.model.deals.models.PriceModel
import com.pelratra.android.search.hotels.model.deals.models.RoomNameModel

/**
 * A stay's deal row: one booking site's offer (its logo or name, price, rate badges, freebies and
 * booking button), as the deal row's binding (HotelDealsItemBinding) shows it.
 */
interface HotelDealViewModel : AdapterItem {
    /**
     * A plain value rather than LiveData, unlike the shown pieces below.
     */
    val provider: HotelProvider
    val privateBadge: LiveData<BadgeModel>
    val mobileBadge: LiveData<BadgeModel>
    val hackerStayBadge: LiveData<BadgeModel>
    val memberRateBadge: LiveData<BadgeModel>
    val name: LiveData<NameModel>
    val logo: LiveData<LogoModel>
    val isPriceDisclaimer1Visible: LiveData<Boolean>
    val isPriceDisclaimer2Visible: LiveData<Boolean>
    val freebiesLabel: LiveData<CharSequence>
    val price: LiveData<PriceModel>
    val priceDetails: LiveData<PriceDetailsModel>
    val cashbackPoints: LiveData<CashbackPointsModel>
    val isBookNowVisible: LiveData<Boolean>
    val bookingButton: LiveData<BookingButtonModel>
    val bookingButtonClickListener: View.OnClickListener
    val freebies: LiveData<FreebiesModel>
    val requestTripApprovalVisible: LiveData<Boolean>
    val requestTripApprovalViewModel: LiveData<RequestTripApprovalViewModel?>
    val roomName: LiveData<RoomNameModel>
    val bobScore: LiveData<Boolean>
    /**
     * The only var here, so the row's index can be set after the row is created.
     */
    var vestigoIndexPosition: Int

    /**
     * These calls return nothing, so any effect reaches the row only through the LiveData values
     * above.
     */
    fun onBOBClicked()
    fun onBookingButtonClicked()
    fun onTripApprovalRequested()
    fun showTravelPolicyInfo()
    fun onPriceDisclaimerClicked()
    /**
     * This check and the nullable coupon below are separate calls, so a caller that shows the
     * coupon must still handle a null coupon.
     */
    fun isDiscountCouponVisible(): Boolean
    fun getDiscountCouponViewModel(): DiscountCouponViewModel?
}
