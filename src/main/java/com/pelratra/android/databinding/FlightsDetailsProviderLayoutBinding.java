/*
 * View-binding wrapper for a flight provider row built on a ConstraintLayout root. inflate always
 * creates the view detached, adds it to the parent only when asked, and then hands it to bind.
 * bind looks up each required child by id in a fixed order. On the first id that is absent it
 * throws with that id's resource name, so it never returns a half-filled binding. The private
 * constructor only stores the views, so every public field is non-null once a binding exists.
 * rootProviderLayout is the root itself, not a child.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.pelratra.android.AppResources;
import com.pelratra.android.core.uicomponents.FitTextView;
import com.pelratra.android.k4b.RequestTripApprovalView;
import com.pelratra.android.streamingsearch.results.details.common.ProviderListItemBookButton;
import com.pelratra.android.streamingsearch.results.details.common.ProviderListItemPrice;

public final class FlightsDetailsProviderLayoutBinding implements ViewBinding {
    /**
     * Same object as rootProviderLayout. It is kept private and exposed through getRoot, as the
     * ViewBinding interface requires.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Barrier badgeBarrier;

    @NonNull
    public final TextView bobScore;

    @NonNull
    public final FrameLayout bookButtonContainer;

    @NonNull
    public final ProviderListItemBookButton bookingButton;

    @NonNull
    public final FitTextView flexibilityOption;

    @NonNull
    public final TextView goodSite;

    @NonNull
    public final ImageView logo;

    @NonNull
    public final LinearLayout mainInfoContainer;

    @NonNull
    public final FitTextView name;

    @NonNull
    public final FitTextView penalized;

    @NonNull
    public final MaterialTextView pqsBadge;

    @NonNull
    public final MaterialTextView pqsBadgeHorizontal;

    @NonNull
    public final ConstraintLayout priceAndReceiptInfo;

    @NonNull
    public final ProviderListItemPrice priceLayout;

    @NonNull
    public final TextView promotedResult;

    @NonNull
    public final RecyclerView providerBadges;

    /**
     * Holds the root view cast to ConstraintLayout, not a separate child, so this field and
     * getRoot return the same instance.
     */
    @NonNull
    public final ConstraintLayout rootProviderLayout;

    @NonNull
    public final FitTextView seatsRemainingWarning;

    @NonNull
    public final FitTextView studentBadge;

    @NonNull
    public final RequestTripApprovalView travelPolicyBadge;

    @NonNull
    public final TextView whiskyResult;

    @NonNull
    public static FlightsDetailsProviderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FlightsDetailsProviderLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while attachToRoot is false lets the inflater resolve the root's layout
        // params against the parent without attaching the view. If attachToParent is true and
        // parent is null, the call fails at addView.
        View root = inflater.inflate(AppResources.CarsResultsLayouts.streamingsearch_flights_details_providers_providerlayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind throws if the inflated layout lacks any required id, so a layout edit that drops or
        // renames one of these views fails at this point.
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    private FlightsDetailsProviderLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier badgeBarrier,
            @NonNull TextView bobScore, @NonNull FrameLayout bookButtonContainer,
            @NonNull ProviderListItemBookButton bookingButton, @NonNull FitTextView flexibilityOption,
            @NonNull TextView goodSite, @NonNull ImageView logo, @NonNull LinearLayout mainInfoContainer,
            @NonNull FitTextView name, @NonNull FitTextView penalized, @NonNull MaterialTextView pqsBadge,
            @NonNull MaterialTextView pqsBadgeHorizontal, @NonNull ConstraintLayout priceAndReceiptInfo,
            @NonNull ProviderListItemPrice priceLayout, @NonNull TextView promotedResult,
            @NonNull RecyclerView providerBadges, @NonNull ConstraintLayout rootProviderLayout,
            @NonNull FitTextView seatsRemainingWarning, @NonNull FitTextView studentBadge,
            @NonNull RequestTripApprovalView travelPolicyBadge, @NonNull TextView whiskyResult) {
        this.rootView = rootView;
        this.badgeBarrier = badgeBarrier;
        this.bobScore = bobScore;
        this.bookButtonContainer = bookButtonContainer;
        this.bookingButton = bookingButton;
        this.flexibilityOption = flexibilityOption;
        this.goodSite = goodSite;
        this.logo = logo;
        this.mainInfoContainer = mainInfoContainer;
        this.name = name;
        this.penalized = penalized;
        this.pqsBadge = pqsBadge;
        this.pqsBadgeHorizontal = pqsBadgeHorizontal;
        this.priceAndReceiptInfo = priceAndReceiptInfo;
        this.priceLayout = priceLayout;
        this.promotedResult = promotedResult;
        this.providerBadges = providerBadges;
        this.rootProviderLayout = rootProviderLayout;
        this.seatsRemainingWarning = seatsRemainingWarning;
        this.studentBadge = studentBadge;
        this.travelPolicyBadge = travelPolicyBadge;
        this.whiskyResult = whiskyResult;
    }

    @NonNull
    public static FlightsDetailsProviderLayoutBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing view can be reported by name.
        int id;
        // This labeled block works like a goto. Each failed lookup breaks out to the error code
        // after the block, and success returns from inside it, so the throw is reached only when a
        // view is missing.
        missingId: {
            id = AppResources.ViewIds.badgeBarrier;
            // findChildViewById searches the root's descendants and returns null when no view
            // carries the id. The result is then cast to the declared type, so a view of another
            // class throws ClassCastException instead of being reported as missing.
            Barrier badgeBarrier = ViewBindings.findChildViewById(rootView, id);
            if (badgeBarrier == null) {
                break missingId;
            }

            id = AppResources.ViewIds.bobScore;
            TextView bobScore = ViewBindings.findChildViewById(rootView, id);
            if (bobScore == null) {
                break missingId;
            }

            id = AppResources.ViewIds.bookButtonContainer;
            FrameLayout bookButtonContainer = ViewBindings.findChildViewById(rootView, id);
            if (bookButtonContainer == null) {
                break missingId;
            }

            id = AppResources.ViewIds.bookingButton;
            // Custom view classes are matched the same way. A layout that puts a view of a
            // different class under this id fails the cast, not the null check.
            ProviderListItemBookButton bookingButton = ViewBindings.findChildViewById(rootView, id);
            if (bookingButton == null) {
                break missingId;
            }

            id = AppResources.ViewIds.flexibilityOption;
            FitTextView flexibilityOption = ViewBindings.findChildViewById(rootView, id);
            if (flexibilityOption == null) {
                break missingId;
            }

            id = AppResources.ViewIds.goodSite;
            TextView goodSite = ViewBindings.findChildViewById(rootView, id);
            if (goodSite == null) {
                break missingId;
            }

            id = AppResources.ViewIds.logo;
            ImageView logo = ViewBindings.findChildViewById(rootView, id);
            if (logo == null) {
                break missingId;
            }

            id = AppResources.ViewIds.mainInfoContainer;
            LinearLayout mainInfoContainer = ViewBindings.findChildViewById(rootView, id);
            if (mainInfoContainer == null) {
                break missingId;
            }

            // Lookups run in alphabetical field order, so the reported id is the first missing one
            // alphabetically. For example, if both logo and name are absent, the message names
            // logo.
            id = AppResources.ViewIds.name;
            FitTextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = AppResources.ViewIds.penalized;
            FitTextView penalized = ViewBindings.findChildViewById(rootView, id);
            if (penalized == null) {
                break missingId;
            }

            id = AppResources.ViewIds.pqsBadge;
            MaterialTextView pqsBadge = ViewBindings.findChildViewById(rootView, id);
            if (pqsBadge == null) {
                break missingId;
            }

            id = AppResources.ViewIds.pqsBadgeHorizontal;
            MaterialTextView pqsBadgeHorizontal = ViewBindings.findChildViewById(rootView, id);
            if (pqsBadgeHorizontal == null) {
                break missingId;
            }

            id = AppResources.ViewIds.priceAndReceiptInfo;
            ConstraintLayout priceAndReceiptInfo = ViewBindings.findChildViewById(rootView, id);
            if (priceAndReceiptInfo == null) {
                break missingId;
            }

            id = AppResources.ViewIds.priceLayout;
            ProviderListItemPrice priceLayout = ViewBindings.findChildViewById(rootView, id);
            if (priceLayout == null) {
                break missingId;
            }

            id = AppResources.ViewIds.promotedResult;
            TextView promotedResult = ViewBindings.findChildViewById(rootView, id);
            if (promotedResult == null) {
                break missingId;
            }

            id = AppResources.ViewIds.providerBadges;
            RecyclerView providerBadges = ViewBindings.findChildViewById(rootView, id);
            if (providerBadges == null) {
                break missingId;
            }

            // There is no lookup and no id update here, because the provider layout is the root
            // itself. This step can only fail with ClassCastException, when the root is not a
            // ConstraintLayout. id still holds providerBadges' id, but it is read only after a
            // later lookup has overwritten it.
            ConstraintLayout rootProviderLayout = (ConstraintLayout) rootView;

            id = AppResources.ViewIds.seatsRemainingWarning;
            FitTextView seatsRemainingWarning = ViewBindings.findChildViewById(rootView, id);
            if (seatsRemainingWarning == null) {
                break missingId;
            }

            id = AppResources.ViewIds.studentBadge;
            FitTextView studentBadge = ViewBindings.findChildViewById(rootView, id);
            if (studentBadge == null) {
                break missingId;
            }

            // RequestTripApprovalView is a custom class, so the layout must declare a view of that
            // type under this id.
            id = AppResources.ViewIds.travelPolicyBadge;
            RequestTripApprovalView travelPolicyBadge = ViewBindings.findChildViewById(rootView, id);
            if (travelPolicyBadge == null) {
                break missingId;
            }

            id = AppResources.ViewIds.whiskyResult;
            TextView whiskyResult = ViewBindings.findChildViewById(rootView, id);
            if (whiskyResult == null) {
                break missingId;
            }

            // Reached only after all twenty lookups succeed. rootView goes in both as the private
            // root and, through rootProviderLayout, as the public field, and both are the same
            // object.
            return new FlightsDetailsProviderLayoutBinding((ConstraintLayout) rootView, badgeBarrier,
                    bobScore, bookButtonContainer, bookingButton, flexibilityOption, goodSite, logo,
                    mainInfoContainer, name, penalized, pqsBadge, pqsBadgeHorizontal,
                    priceAndReceiptInfo, priceLayout, promotedResult, providerBadges, rootProviderLayout,
                    seatsRemainingWarning, studentBadge, travelPolicyBadge, whiskyResult);
        }
        // getResourceName returns the full package:type/entry form, so a missing logo is reported
        // by a name ending in id/logo. It throws Resources.NotFoundException if these resources do
        // not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        // No binding is returned when any required view is missing. The exception carries the
        // resolved name so the failing layout entry can be found.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
