/*
 * Every static factory here builds the binding from the subscriptions_fragment layout. The inflate
 * overloads without a component pass DataBindingUtil.getDefaultComponent() on to the forms that
 * take one, and those call ViewDataBinding.inflateInternal. bind takes the same route through
 * ViewDataBinding.bind with that layout id.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.AppResources.CarsResultsLayouts;
import com.pelratra.android.appbase.views.LoadingLayout;
import com.pelratra.android.trips.emailsync.EmailSyncViewModel;

/**
 * Abstract binding for the subscriptions fragment that exposes only loadingView. A subclass
 * supplies setViewModel and stores the EmailSyncViewModel.
 */
public abstract class SubscriptionsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LoadingLayout loadingView;

  /**
   * getViewModel returns this field directly, so it reads null until something assigns it.
   */
  protected EmailSyncViewModel mViewModel;

  protected SubscriptionsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LoadingLayout loadingView) {
    super(_bindingComponent, _root, _localFieldCount);
    // The base constructor runs first, so loadingView is still unset while super receives the
    // local field count.
    this.loadingView = loadingView;
  }

  public abstract void setViewModel(@Nullable EmailSyncViewModel viewModel);

  @Nullable
  public EmailSyncViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SubscriptionsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the returned root is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SubscriptionsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SubscriptionsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The caller's root receives the inflated view only when attachToRoot is true.
    return (SubscriptionsFragmentBinding) ViewDataBinding.inflateInternal(inflater, CarsResultsLayouts.subscriptions_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SubscriptionsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always inflates with no parent and no attachment, whatever component is given.
    return (SubscriptionsFragmentBinding) ViewDataBinding.inflateInternal(inflater, CarsResultsLayouts.subscriptions_fragment, null, false, component);
  }

  public static SubscriptionsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SubscriptionsFragmentBinding bind(@NonNull View view, Object component) {
    // Binds an existing view as the subscriptions fragment layout and casts the result to this
    // abstract type.
    return (SubscriptionsFragmentBinding)bind(component, view, CarsResultsLayouts.subscriptions_fragment);
  }
}
