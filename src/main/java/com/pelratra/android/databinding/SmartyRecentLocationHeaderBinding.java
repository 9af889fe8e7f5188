/*
 * View-binding wrapper for the recent locations header, whose root is a ConstraintLayout. bind
 * looks up the clear text, the divider and the title text in turn, and throws with the resource
 * name of the first missing id. The header layout field is the root itself. inflate creates the
 * view detached, attaches it on request, and then binds.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelratra.android.AppResources;

public final class SmartyRecentLocationHeaderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView clear;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView recentLocationsText;

    @NonNull
    public final ConstraintLayout smartyHeaderLayout;

    @NonNull
    public static SmartyRecentLocationHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SmartyRecentLocationHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is given only for layout params, and attaching is deferred to addView. That call
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(AppResources.CarsResultsLayouts.smarty_recent_location_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    private SmartyRecentLocationHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull TextView clear,
            @NonNull View divider, @NonNull TextView recentLocationsText,
            @NonNull ConstraintLayout smartyHeaderLayout) {
        this.rootView = rootView;
        this.clear = clear;
        this.divider = divider;
        this.recentLocationsText = recentLocationsText;
        this.smartyHeaderLayout = smartyHeaderLayout;
    }

    @NonNull
    public static SmartyRecentLocationHeaderBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing view can be reported by name.
        int id;
        // Any failed lookup breaks to the code after the block, skipping the return. The three
        // lookups run in alphabetical order, so if both clear and divider are absent, the message
        // names clear.
        missingId: {
            id = AppResources.ViewIds.clear;
            TextView clear = ViewBindings.findChildViewById(rootView, id);
            if (clear == null) {
                break missingId;
            }

            id = AppResources.ViewIds.divider;
            // Any View class passes here, so only an absent id makes this lookup fail.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = AppResources.ViewIds.recentLocationsText;
            TextView recentLocationsText = ViewBindings.findChildViewById(rootView, id);
            if (recentLocationsText == null) {
                break missingId;
            }

            // The root is cast with no lookup, so id is left untouched. A root other than a
            // ConstraintLayout throws ClassCastException.
            ConstraintLayout smartyHeaderLayout = (ConstraintLayout) rootView;

            return new SmartyRecentLocationHeaderBinding((ConstraintLayout) rootView, clear, divider,
                    recentLocationsText, smartyHeaderLayout);
        }
        // Reached only through a break, when id names the lookup that failed. getResourceName
        // turns that id into a package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
