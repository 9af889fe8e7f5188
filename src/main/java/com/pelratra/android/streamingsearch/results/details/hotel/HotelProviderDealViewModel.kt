/*
 * Builds the deal row model of one booking site in a stay's details and routes the row's taps back
 * to the hosting activity. The superclass gets fixed values for a plain details screen: no trip
 * approval details, not saved, cart off, no member rate name, and restricted only when the
 * provider's company restriction is disabled. Calls that need a particular host go through
 * castContextTo, and when it gives null the tap does nothing.
 */
package com.pelratra.android.streamingsearch.results.details.hotel

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.pelratra.android.BR
import com.pelratra.android.R
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.any.AdapterItem
import com.pelratra.android.core.util.castContextTo
import com.pelratra.android.k4b.RequestTripApprovalViewModelHelper
import com.pelratra.android.search.hotels.HotelProviderDisplayPromoCodeHelper
import com.pelratra.android.search.hotels.model.HotelProvider
import com.pelratra.android.search.hotels.model.deals.HotelDealItemViewModel
import com.pelratra.android.search.hotels.service.HotelSearchController
import com.pelratra.android.streamingsearch.results.StaysSource
import com.pelratra.android.streamingsearch.results.StaysTravelPolicyDialog
import com.pelratra.android.streamingsearch.results.list.common.StaysTripApprovalListener
import org.koin.core.component.get

/**
 * A booking site's deal row in a stay's details ([activity]'s provider list, stay [hotelId]): its
 * price disclaimer shows the offer's terms (HotelProviderDisplayDisclaimerDialog), its booking button
 * opens the site's booking page (HotelResultDetailsActivity.onProviderClick), its travel policy badge
 * explains the policy (StaysTravelPolicyDialog) or asks the host for approval.
 */
internal class HotelProviderDealViewModel(
    private val activity: FragmentActivity,
    provider: HotelProvider,
    private val hotelId: String?,
    daysCount: Int,
    roomCount: Int,
    bookButton: Boolean,
    logoDisplayed: Boolean,
    override var vestigoIndexPosition: Int,
) : HotelDealItemViewModel(
    context = activity,
    applicationSettings = org.koin.core.context.GlobalContext.get().get(),
    requestTripApprovalViewModelHelper = RequestTripApprovalViewModelHelper(),
    provider = provider,
    tripApprovalDetails = null,
    daysCount = daysCount,
    roomCount = roomCount,
    bookButton = bookButton,
    logoDisplayed = logoDisplayed,
    memberRateName = null,
    isSaved = false,
    isCartEnabled = false,
    brandName = activity.getString(R.string.BRAND_NAME),
    isRestricted = provider.companyRestriction?.isDisabled == true,
    hotelProviderDisplayPromoCodeHelper = HotelProviderDisplayPromoCodeHelper(),
) {

    /**
     * HotelProviderViewHolder reads this variable id to put the model into the row's binding.
     */
    override val bindingGenerator = AdapterItem.BindingGenerator(R.layout.hotel_deals_item, BR.model)

    /** The site's booking score (debug builds). */
    override fun onBOBClicked() {
        // The site's booking score text is shown as is, with one OK button that only dismisses the
        // dialog.
        AlertDialog.Builder(activity).setMessage(provider.bobInfo).setPositiveButton(android.R.string.ok, null).show()
    }

    override fun onBookingButtonClicked() {
        // onProviderClick opens the page only when the settings turn the provider's booking path
        // into a server URL.
        activity.castContextTo(HotelResultDetailsActivity::class.java)?.onProviderClick(provider, HotelResultDetailsActivity.WHICH_TAB_PROVIDERS)
    }

    override fun onTripApprovalRequested() {
        // A search id is needed from the controller's current state; with no state or no id,
        // nothing is requested.
        val searchId = get<HotelSearchController>().state.value?.searchId ?: return
        // Host, stay id and provider code must all be present; any missing one ends the call
        // without a request.
        activity.castContextTo(StaysTripApprovalListener::class.java)
            ?.requestTripApproval(searchId, hotelId ?: return, provider.providerCode ?: return)
    }

    override fun showTravelPolicyInfo() {
        // The dialog gets the provider's policy and company restriction, the stay source and false
        // as its last flag.
        StaysTravelPolicyDialog(activity.supportFragmentManager)
            .execute(activity, provider.travelPolicy, provider.companyRestriction, StaysSource.STAY, false)
    }

    override fun onPriceDisclaimerClicked() {
        // The dialog gets the whole provider and the same providers tab name that the booking
        // button passes.
        HotelProviderDisplayDisclaimerDialog.show(activity.supportFragmentManager, provider, HotelResultDetailsActivity.WHICH_TAB_PROVIDERS)
    }
}
