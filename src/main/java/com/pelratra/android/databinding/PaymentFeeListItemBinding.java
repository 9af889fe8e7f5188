/*
 * Abstract data binding for the payment fee list item layout: it exposes the checkbox and name
 * views and holds a FlightResultListItemViewModel for a subclass to bind. Every inflate overload
 * ends in ViewDataBinding.inflateInternal with the same layout id, and both bind overloads call
 * ViewDataBinding.bind with it. The variants without a component fill in
 * DataBindingUtil.getDefaultComponent().
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.AppResources.CarsResultsLayouts;
import com.pelratra.android.streamingsearch.results.list.flight.FlightResultListItemViewModel;

public abstract class PaymentFeeListItemBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextView name;

  /**
   * Left for a subclass's setViewModel to fill; getViewModel returns it as is, so it reads null
   * until something assigns it.
   */
  protected FlightResultListItemViewModel mViewModel;

  protected PaymentFeeListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkbox, TextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkbox = checkbox;
    this.name = name;
  }

  public abstract void setViewModel(@Nullable FlightResultListItemViewModel viewModel);

  @Nullable
  public FlightResultListItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static PaymentFeeListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the inflated root comes back detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PaymentFeeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PaymentFeeListItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // root and attachToRoot go straight to inflateInternal, so the view is added to root only when
    // attachToRoot is true.
    return (PaymentFeeListItemBinding) ViewDataBinding.inflateInternal(inflater, CarsResultsLayouts.streamingsearch_payment_fee_listitem, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PaymentFeeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always inflates detached with no parent, whatever component is given.
    return (PaymentFeeListItemBinding) ViewDataBinding.inflateInternal(inflater, CarsResultsLayouts.streamingsearch_payment_fee_listitem, null, false, component);
  }

  public static PaymentFeeListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PaymentFeeListItemBinding bind(@NonNull View view, Object component) {
    // The layout id makes the view bind as the payment fee list item, and the result is cast to
    // this abstract type.
    return (PaymentFeeListItemBinding)bind(component, view, CarsResultsLayouts.streamingsearch_payment_fee_listitem);
  }
}
