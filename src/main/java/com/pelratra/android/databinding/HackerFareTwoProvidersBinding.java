/*
 * Wraps a LinearLayout that holds two HackerFareSideBySideLayout children and exposes both as
 * fields. The inflate overloads inflate the providers layout and pass the root to bind. bind finds
 * both children by id and throws an exception naming the first one that is missing.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelratra.android.AppResources.CarsResultsLayouts;
import com.pelratra.android.AppResources.ViewIds;
import com.pelratra.android.streamingsearch.results.details.flight.HackerFareSideBySideLayout;

public final class HackerFareTwoProvidersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HackerFareSideBySideLayout firstProviderLayout;

  @NonNull
  public final HackerFareSideBySideLayout secondProviderLayout;

  private HackerFareTwoProvidersBinding(@NonNull LinearLayout rootView,
      @NonNull HackerFareSideBySideLayout firstProviderLayout,
      @NonNull HackerFareSideBySideLayout secondProviderLayout) {
    this.rootView = rootView;
    this.firstProviderLayout = firstProviderLayout;
    this.secondProviderLayout = secondProviderLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HackerFareTwoProvidersBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to take layout params from for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HackerFareTwoProvidersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view, so parent only supplies layout params; addView below
    // does the attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(CarsResultsLayouts.streamingsearch_flights_details_providers_hackerfare_twoproviders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HackerFareTwoProvidersBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Each id is stored in id before its lookup, so after a break id names the view that was
      // missing.
      id = ViewIds.firstProviderLayout;
      HackerFareSideBySideLayout firstProviderLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstProviderLayout == null) {
        break missingId;
      }

      id = ViewIds.secondProviderLayout;
      HackerFareSideBySideLayout secondProviderLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondProviderLayout == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException instead of the
      // missing-view error.
      return new HackerFareTwoProvidersBinding((LinearLayout) rootView, firstProviderLayout,
          secondProviderLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break; the message carries the full resource name from
    // getResourceName, not the raw int.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
