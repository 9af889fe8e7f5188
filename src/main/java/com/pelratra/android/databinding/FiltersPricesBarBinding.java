/*
 * View-binding wrapper for the prices bar layout, whose root is a FrameLayout and whose children
 * are never looked up. inflate always ends in bind, which only wraps the root.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelratra.android.AppResources;

public final class FiltersPricesBarBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public static FiltersPricesBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FiltersPricesBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached, so parent only supplies layout params and attaching happens below. If
        // attachToParent is true and parent is null, addView throws NullPointerException.
        View root = inflater.inflate(AppResources.CarsResultsLayouts.streamingsearch_filters_pricesbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    private FiltersPricesBarBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static FiltersPricesBarBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a FrameLayout throws ClassCastException here.
        return new FiltersPricesBarBinding((FrameLayout) rootView);
    }
}
