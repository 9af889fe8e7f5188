/*
 * Abstract base binding holding one BookingSiteViewModel: getViewModel returns whatever the
 * setViewModel implementation stored in mViewModel, which starts as null.
 */
package com.pelratra.android.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.profile.bookingsites.BookingSiteViewModel;

/**
 * Generated base of the booking_site_item layout's binding: holds its one variable, viewModel.
 */
public abstract class BookingSiteBindingBase extends ViewDataBinding {

    protected BookingSiteViewModel mViewModel;

    /**
     * Subclasses pass the binding component, the inflated root and the count of observed local
     * fields.
     */
    protected BookingSiteBindingBase(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(@Nullable BookingSiteViewModel viewModel);

    @Nullable
    public BookingSiteViewModel getViewModel() {
        return mViewModel;
    }
}
