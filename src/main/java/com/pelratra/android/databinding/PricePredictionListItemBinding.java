/*
 * Holds direct references to the views of the price prediction list item, whose root is a
 * ConstraintLayout. inflate creates the layout without attaching it, adds it to a parent when
 * asked, and passes the root to bind. bind looks up eight child views in a fixed order and builds
 * the binding, or throws an exception naming the first missing id. The root is exposed twice: as
 * the private rootView returned by getRoot and as the public predictionWrapper.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;
import com.pelratra.android.AppResources.CarsResultsLayouts;
import com.pelratra.android.AppResources.ViewIds;

public final class PricePredictionListItemBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView advice;

  /**
   * Typed as plain View, so bind applies no cast and accepts a view of any class with this id.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final MaterialTextView prediction;

  @NonNull
  public final ImageView predictionIcon;

  /**
   * The same object as rootView; bind takes it from the root rather than looking it up by id.
   */
  @NonNull
  public final ConstraintLayout predictionWrapper;

  @NonNull
  public final MaterialTextView priceAlertInfo;

  @NonNull
  public final SwitchCompat priceAlertToggle;

  @NonNull
  public final Space spaceInfo;

  private PricePredictionListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView advice, @NonNull View divider, @NonNull ImageView infoIcon,
      @NonNull MaterialTextView prediction, @NonNull ImageView predictionIcon,
      @NonNull ConstraintLayout predictionWrapper, @NonNull MaterialTextView priceAlertInfo,
      @NonNull SwitchCompat priceAlertToggle, @NonNull Space spaceInfo) {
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

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PricePredictionListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PricePredictionListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater take layout params from it; addView below
    // does the attaching and dereferences parent, so parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(CarsResultsLayouts.streamingsearch_flights_results_listitem_priceprediction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PricePredictionListItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = ViewIds.advice;
      // findChildViewById searches only the children of rootView, and each view it finds is cast
      // to its field type, so a view with the right id but another class throws
      // ClassCastException.
      MaterialTextView advice = (MaterialTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (advice == null) {
        break missingId;
      }

      id = ViewIds.divider;
      View divider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.infoIcon;
      ImageView infoIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = ViewIds.prediction;
      MaterialTextView prediction = (MaterialTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (prediction == null) {
        break missingId;
      }

      id = ViewIds.predictionIcon;
      ImageView predictionIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (predictionIcon == null) {
        break missingId;
      }

      // findChildViewById looks only under the root's children and cannot return the root, so the
      // wrapper is taken straight from rootView with no id check.
      ConstraintLayout predictionWrapper = (ConstraintLayout) rootView;

      id = ViewIds.priceAlertInfo;
      MaterialTextView priceAlertInfo = (MaterialTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (priceAlertInfo == null) {
        break missingId;
      }

      id = ViewIds.priceAlertToggle;
      SwitchCompat priceAlertToggle = (SwitchCompat) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (priceAlertToggle == null) {
        break missingId;
      }

      id = ViewIds.spaceInfo;
      Space spaceInfo = (Space) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (spaceInfo == null) {
        break missingId;
      }

      return new PricePredictionListItemBinding((ConstraintLayout) rootView, advice, divider,
          infoIcon, prediction, predictionIcon, predictionWrapper, priceAlertInfo, priceAlertToggle,
          spaceInfo);
    }
    // After a break, id still holds the failed lookup: a missing divider leaves id at
    // ViewIds.divider, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
