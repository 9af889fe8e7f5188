/*
 * Gives typed access to the trips event edit activity layout, rooted at an R9ToolbarFrameLayout,
 * with its ScrollView container and a LoadingLayout progress view. inflate creates the layout,
 * attaches it to a parent only on request and passes the root to bind. bind finds both children by
 * id or throws an exception naming the first one missing.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelratra.android.AppResources.CarsResultsLayouts;
import com.pelratra.android.AppResources.ViewIds;
import com.pelratra.android.appbase.ui.component.R9ToolbarFrameLayout;
import com.pelratra.android.appbase.views.LoadingLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TripsEventEditActivityBinding implements ViewBinding {
  @NonNull
  private final R9ToolbarFrameLayout rootView;

  @NonNull
  public final ScrollView tripsEventEditContainer;

  @NonNull
  public final LoadingLayout tripsIndeterminateProgress;

  private TripsEventEditActivityBinding(@NonNull R9ToolbarFrameLayout rootView,
      @NonNull ScrollView tripsEventEditContainer,
      @NonNull LoadingLayout tripsIndeterminateProgress) {
    this.rootView = rootView;
    this.tripsEventEditContainer = tripsEventEditContainer;
    this.tripsIndeterminateProgress = tripsIndeterminateProgress;
  }

  @Override
  @NonNull
  public R9ToolbarFrameLayout getRoot() {
    // Returns the root as its own type, so callers can use R9ToolbarFrameLayout members without a
    // cast.
    return rootView;
  }

  @NonNull
  public static TripsEventEditActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripsEventEditActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachment off so the parent only shapes layout params; addView below attaches
    // it, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(CarsResultsLayouts.trips_event_edit_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripsEventEditActivityBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = ViewIds.trips_event_edit_container;
      // A view found with this id that is not a ScrollView makes the cast throw ClassCastException
      // rather than the missing-view error.
      ScrollView tripsEventEditContainer = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (tripsEventEditContainer == null) {
        break missingId;
      }

      id = ViewIds.trips_indeterminate_progress;
      LoadingLayout tripsIndeterminateProgress = (LoadingLayout) ViewBindings.findChildViewById(rootView, id);
      if (tripsIndeterminateProgress == null) {
        break missingId;
      }

      // The root must be an R9ToolbarFrameLayout, or this cast throws.
      return new TripsEventEditActivityBinding((R9ToolbarFrameLayout) rootView,
          tripsEventEditContainer, tripsIndeterminateProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // id holds the failed lookup, for example trips_indeterminate_progress when the container was
    // found and the progress view was not.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
