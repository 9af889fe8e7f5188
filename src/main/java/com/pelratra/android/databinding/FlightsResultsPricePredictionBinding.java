/*
 * View-binding wrapper for a price prediction card whose root is a MaterialCardView. bind resolves
 * each required child by id and reports the first missing one by resource name. It then does one
 * optional lookup for spaceInfo, which may come back null without failing. inflate always goes
 * through bind. predictionWrapper is the root itself, so it and getRoot are the same card.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.pelratra.android.AppResources;

public final class FlightsResultsPricePredictionBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final MaterialTextView advice;

    @NonNull
    public final View divider;

    @NonNull
    public final ImageView infoIcon;

    @NonNull
    public final MaterialTextView prediction;

    @NonNull
    public final ImageView predictionIcon;

    @NonNull
    public final MaterialCardView predictionWrapper;

    @NonNull
    public final MaterialTextView priceAlertInfo;

    @NonNull
    public final SwitchCompat priceAlertToggle;

    /**
     * The only nullable field. bind stores whatever the optional lookup returns, so callers must
     * check it for null before use.
     */
    @Nullable
    public final Space spaceInfo;

    @NonNull
    public static FlightsResultsPricePredictionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FlightsResultsPricePredictionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached, with parent used only for layout params. Attaching happens in the
        // next step when requested, and needs a non-null parent.
        View root = inflater.inflate(AppResources.CarsResultsLayouts.streamingsearch_flights_results_listitem_priceprediction_updated, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    private FlightsResultsPricePredictionBinding(@NonNull MaterialCardView rootView,
            @NonNull MaterialTextView advice, @NonNull View divider, @NonNull ImageView infoIcon,
            @NonNull MaterialTextView prediction, @NonNull ImageView predictionIcon,
            @NonNull MaterialCardView predictionWrapper, @NonNull MaterialTextView priceAlertInfo,
            @NonNull SwitchCompat priceAlertToggle, @Nullable Space spaceInfo) {
        this.rootView = rootView;
        this.advice = advice;
        this.divider = divider;
        this.infoIcon = infoIcon;
        this.prediction = prediction;
        this.predictionIcon = predictionIcon;
        this.predictionWrapper = predictionWrapper;
        this.priceAlertInfo = priceAlertInfo;
        this.priceAlertToggle = priceAlertToggle;
        this.spaceInfo = spaceInfo;
    }

    @NonNull
    public static FlightsResultsPricePredictionBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing view can be reported by name.
        int id;
        // Breaking out of this block skips the return and lands on the error path after it, with
        // id naming the lookup that failed.
        missingId: {
            id = AppResources.ViewIds.advice;
            MaterialTextView advice = ViewBindings.findChildViewById(rootView, id);
            if (advice == null) {
                break missingId;
            }

            id = AppResources.ViewIds.divider;
            // The type here is plain View, so this lookup can fail only when the id is absent,
            // never because of the view's class.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = AppResources.ViewIds.infoIcon;
            ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
            if (infoIcon == null) {
                break missingId;
            }

            id = AppResources.ViewIds.prediction;
            MaterialTextView prediction = ViewBindings.findChildViewById(rootView, id);
            if (prediction == null) {
                break missingId;
            }

            id = AppResources.ViewIds.predictionIcon;
            ImageView predictionIcon = ViewBindings.findChildViewById(rootView, id);
            if (predictionIcon == null) {
                break missingId;
            }

            // The wrapper is the root card itself. There is no lookup, so id is not updated and
            // this step never breaks, but a root that is not a MaterialCardView throws
            // ClassCastException.
            MaterialCardView predictionWrapper = (MaterialCardView) rootView;

            id = AppResources.ViewIds.priceAlertInfo;
            MaterialTextView priceAlertInfo = ViewBindings.findChildViewById(rootView, id);
            if (priceAlertInfo == null) {
                break missingId;
            }

            id = AppResources.ViewIds.priceAlertToggle;
            SwitchCompat priceAlertToggle = ViewBindings.findChildViewById(rootView, id);
            if (priceAlertToggle == null) {
                break missingId;
            }

            // Optional: not present in every layout variant.
            Space spaceInfo = ViewBindings.findChildViewById(rootView, AppResources.ViewIds.spaceInfo);

            // spaceInfo may be null at this point. Its lookup never assigns id or breaks, so a
            // layout without it still binds. A layout missing priceAlertToggle, by contrast, fails
            // earlier with that id.
            return new FlightsResultsPricePredictionBinding((MaterialCardView) rootView, advice, divider,
                    infoIcon, prediction, predictionIcon, predictionWrapper, priceAlertInfo,
                    priceAlertToggle, spaceInfo);
        }
        // id holds the id of the required lookup that failed. getResourceName turns it into a
        // package:type/entry string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
