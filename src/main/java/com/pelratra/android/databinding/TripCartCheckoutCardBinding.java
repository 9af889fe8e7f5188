/*
 * Abstract data binding for the trip details cart checkout card: a title, two divider views and a
 * RecyclerView for the card's items, plus a TripTimelineItemModel that a subclass supplies through
 * setModel. Each inflate overload ends in ViewDataBinding.inflateInternal with the card layout id,
 * and bind goes through ViewDataBinding.bind with the same id. The forms without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.pelratra.android.AppResources.CarsResultsLayouts;
import com.pelratra.android.trips.details.items.timeline.TripTimelineItemModel;

public abstract class TripCartCheckoutCardBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView cardItemsList;

  @NonNull
  public final View cardListDivider;

  @NonNull
  public final MaterialTextView cardTitle;

  @NonNull
  public final View cardTitleDivider;

  /**
   * getModel returns this field unchanged, so it reads null until a model is assigned.
   */
  protected TripTimelineItemModel mModel;

  protected TripCartCheckoutCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView cardItemsList, View cardListDivider, MaterialTextView cardTitle,
      View cardTitleDivider) {
    // The local field count reaches the base class before the view fields are assigned, so those
    // fields are still unset during the super call.
    super(_bindingComponent, _root, _localFieldCount);
    this.cardItemsList = cardItemsList;
    this.cardListDivider = cardListDivider;
    this.cardTitle = cardTitle;
    this.cardTitleDivider = cardTitleDivider;
  }

  public abstract void setModel(@Nullable TripTimelineItemModel model);

  @Nullable
  public TripTimelineItemModel getModel() {
    return mModel;
  }

  @NonNull
  public static TripCartCheckoutCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the card root is returned detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TripCartCheckoutCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TripCartCheckoutCardBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The view is added to the given root only when attachToRoot is true; otherwise root only
    // matters to inflateInternal.
    return (TripCartCheckoutCardBinding) ViewDataBinding.inflateInternal(inflater, CarsResultsLayouts.trip_details_cart_checkout_card, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static TripCartCheckoutCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always inflates detached, with no parent, whatever component is given.
    return (TripCartCheckoutCardBinding) ViewDataBinding.inflateInternal(inflater, CarsResultsLayouts.trip_details_cart_checkout_card, null, false, component);
  }

  public static TripCartCheckoutCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TripCartCheckoutCardBinding bind(@NonNull View view, Object component) {
    // Binds an already inflated view as the cart checkout card layout; the result is cast to this
    // abstract type.
    return (TripCartCheckoutCardBinding)bind(component, view, CarsResultsLayouts.trip_details_cart_checkout_card);
  }
}
