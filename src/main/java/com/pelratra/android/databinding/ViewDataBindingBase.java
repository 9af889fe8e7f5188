/*
 * Holds a hotel deal row's views as public final fields, set once from the constructor, and the
 * current HotelDealViewModel in mModel. A subclass supplies setModel, which decides how the model
 * reaches the views. getModel returns whatever mModel holds, which is null until a model is
 * stored. discountCoupon is an included layout's binding rather than a view.
 */
package com.pelratra.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;
import com.pelratra.android.core.uicomponents.FitTextView;
import com.pelratra.android.k4b.RequestTripApprovalView;
import com.pelratra.android.search.hotels.model.deals.HotelDealViewModel;
import com.pelratra.android.streamingsearch.results.details.common.ProviderListItemBookButton;

/**
 * Generated base of a stay's deal row binding (HotelDealsItemBinding, layout hotel_deals_item): its
 * views and its one variable, model.
 */
public abstract class ViewDataBindingBase extends ViewDataBinding {

    /**
     * Public final, so Java callers read the views without getters and no view can be swapped
     * after construction.
     */
    public final TextView bobScore;
    public final ImageView bookNowIcon;
    public final ProviderListItemBookButton bookingButton;
    public final FitTextView cashBackPoints;
    public final DiscountCouponBinding discountCoupon;
    public final TextView discountCouponBadge;
    public final TextView hackerStayBadge;
    public final ImageView logo;
    public final TextView memberRateBadge;
    public final TextView mobileBadge;
    public final FitTextView name;
    public final MaterialTextView pqsBadgeText;
    public final TextView price;
    public final TextView priceDetails;
    public final View priceDisclaimerIcon1;
    public final View priceDisclaimerIcon2;
    public final TextView privateBadge;
    public final FitTextView roomFreebies;
    public final RequestTripApprovalView travelPolicyBadge;

    /**
     * Protected so the subclass's setModel can store the model that getModel returns.
     */
    protected HotelDealViewModel mModel;

    /**
     * The views come in the fields' order after the usual binding arguments; two same-typed views
     * passed in swapped order compile but bind the wrong views.
     */
    protected ViewDataBindingBase(Object bindingComponent, View root, int localFieldCount, TextView bobScore,
            ImageView bookNowIcon, ProviderListItemBookButton bookingButton, FitTextView cashBackPoints,
            DiscountCouponBinding discountCoupon, TextView discountCouponBadge, TextView hackerStayBadge,
            ImageView logo, TextView memberRateBadge, TextView mobileBadge, FitTextView name,
            MaterialTextView pqsBadgeText, TextView price, TextView priceDetails, View priceDisclaimerIcon1,
            View priceDisclaimerIcon2, TextView privateBadge, FitTextView roomFreebies,
            RequestTripApprovalView travelPolicyBadge) {
        // The binding base is set up first, with the component, root and local field count, before
        // the view fields are assigned.
        super(bindingComponent, root, localFieldCount);
        this.bobScore = bobScore;
        this.bookNowIcon = bookNowIcon;
        this.bookingButton = bookingButton;
        this.cashBackPoints = cashBackPoints;
        this.discountCoupon = discountCoupon;
        this.discountCouponBadge = discountCouponBadge;
        this.hackerStayBadge = hackerStayBadge;
        this.logo = logo;
        this.memberRateBadge = memberRateBadge;
        this.mobileBadge = mobileBadge;
        this.name = name;
        this.pqsBadgeText = pqsBadgeText;
        this.price = price;
        this.priceDetails = priceDetails;
        this.priceDisclaimerIcon1 = priceDisclaimerIcon1;
        this.priceDisclaimerIcon2 = priceDisclaimerIcon2;
        this.privateBadge = privateBadge;
        this.roomFreebies = roomFreebies;
        this.travelPolicyBadge = travelPolicyBadge;
    }

    /**
     * Marked nullable: a null model is allowed and is how a row is cleared of its model.
     */
    public abstract void setModel(@Nullable HotelDealViewModel model);

    @Nullable
    public HotelDealViewModel getModel() {
        // Returns the stored model as it is, without reading any view.
        return mModel;
    }
}
