/*
 * Gives typed access to the train event details fragment layout, rooted at an
 * R9ToolbarFrameLayout: a scroll view, a progress bar, a swipe refresh layout and a details
 * container. inflate builds the layout unattached, adds it to a parent when asked and passes the
 * root to bind. bind finds four children by id in a fixed order and throws an exception naming the
 * first one absent.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelratra.android.AppResources.CarsResultsLayouts;
import com.pelratra.android.AppResources.ViewIds;
import com.pelratra.android.appbase.ui.component.R9ToolbarFrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TripsTrainEventDetailsFragmentBinding implements ViewBinding {
  @NonNull
  private final R9ToolbarFrameLayout rootView;

  @NonNull
  public final ScrollView contentScrollView;

  @NonNull
  public final ProgressBar progressContainer;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final FrameLayout tripsEventDetailsContainer;

  private TripsTrainEventDetailsFragmentBinding(@NonNull R9ToolbarFrameLayout rootView,
      @NonNull ScrollView contentScrollView, @NonNull ProgressBar progressContainer,
      @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull FrameLayout tripsEventDetailsContainer) {
    this.rootView = rootView;
    this.contentScrollView = contentScrollView;
    this.progressContainer = progressContainer;
    this.refreshLayout = refreshLayout;
    this.tripsEventDetailsContainer = tripsEventDetailsContainer;
  }

  @Override
  @NonNull
  public R9ToolbarFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripsTrainEventDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment; the root is returned without being
    // added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripsTrainEventDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(CarsResultsLayouts.trips_train_event_details_fragment, parent, false);
    if (attachToParent) {
      // parent must be non-null on this path; the inflate call above did not attach, so this is
      // the only place the view gets attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripsTrainEventDetailsFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // findChildViewById walks the children of rootView, so these ids must belong to descendants,
      // never to the root itself.
      id = ViewIds.contentScrollView;
      ScrollView contentScrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (contentScrollView == null) {
        break missingId;
      }

      id = ViewIds.progress_container;
      ProgressBar progressContainer = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = ViewIds.refreshLayout;
      // The cast applies only once a view is found: a missing view still breaks out, and a view of
      // the wrong type throws ClassCastException.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = ViewIds.trips_event_details_container;
      FrameLayout tripsEventDetailsContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (tripsEventDetailsContainer == null) {
        break missingId;
      }

      // The root must be an R9ToolbarFrameLayout for this cast to succeed.
      return new TripsTrainEventDetailsFragmentBinding((R9ToolbarFrameLayout) rootView,
          contentScrollView, progressContainer, refreshLayout, tripsEventDetailsContainer);
    }
    // id holds the last assigned lookup, for example ViewIds.refreshLayout when the first two
    // views were found and that one was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
