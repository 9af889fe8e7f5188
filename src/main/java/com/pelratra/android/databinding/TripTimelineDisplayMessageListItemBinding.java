/*
 * Gives typed access to the child views of the trip timeline display message list item, rooted at
 * a FrameLayout. inflate creates the layout detached, adds it to the parent when asked and hands
 * the root to bind. bind looks up seven children by id in a fixed order and either builds the
 * binding or throws, naming the first id not found.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.pelratra.android.AppResources.CarsResultsLayouts;
import com.pelratra.android.AppResources.ViewIds;

public final class TripTimelineDisplayMessageListItemBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView alertBottom;

  @NonNull
  public final ImageView alertMiddle;

  @NonNull
  public final ImageView alertTop;

  @NonNull
  public final ImageView icon;

  /**
   * Looked up and held like any other child, so the layout must contain a view with this id.
   */
  @NonNull
  public final Barrier listBarrier;

  @NonNull
  public final RecyclerView messages;

  @NonNull
  public final MaterialTextView title;

  private TripTimelineDisplayMessageListItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView alertBottom, @NonNull ImageView alertMiddle, @NonNull ImageView alertTop,
      @NonNull ImageView icon, @NonNull Barrier listBarrier, @NonNull RecyclerView messages,
      @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.alertBottom = alertBottom;
    this.alertMiddle = alertMiddle;
    this.alertTop = alertTop;
    this.icon = icon;
    this.listBarrier = listBarrier;
    this.messages = messages;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripTimelineDisplayMessageListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to take the root's layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripTimelineDisplayMessageListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater only for layout params; addView below does the attaching, so
    // attachToParent true with a null parent fails on parent.addView.
    View root = inflater.inflate(CarsResultsLayouts.trip_timeline_display_message_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripTimelineDisplayMessageListItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The lookups run in declaration order, so when several views are missing the error names
      // the earliest one: alertBottom before alertMiddle, and so on.
      id = ViewIds.alertBottom;
      ImageView alertBottom = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (alertBottom == null) {
        break missingId;
      }

      id = ViewIds.alertMiddle;
      ImageView alertMiddle = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (alertMiddle == null) {
        break missingId;
      }

      id = ViewIds.alertTop;
      ImageView alertTop = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (alertTop == null) {
        break missingId;
      }

      id = ViewIds.icon;
      ImageView icon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.listBarrier;
      Barrier listBarrier = (Barrier) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (listBarrier == null) {
        break missingId;
      }

      id = ViewIds.messages;
      // The cast applies only to a found view: a view with this id but another class throws
      // ClassCastException before the missing-view check is reached.
      RecyclerView messages = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (messages == null) {
        break missingId;
      }

      id = ViewIds.title;
      MaterialTextView title = (MaterialTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new TripTimelineDisplayMessageListItemBinding((FrameLayout) rootView, alertBottom,
          alertMiddle, alertTop, icon, listBarrier, messages, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException whose message holds the resource name, not the raw int id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
