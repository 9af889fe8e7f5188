/*
 * Declares the car search form's views as public final fields and its view model slot, for a
 * concrete binding to fill in. The subclass constructor finds each view and passes them all to the
 * protected constructor, which stores each one once, so the fields never change afterwards. The
 * view model lives in mViewModel; setViewModel is left to the subclass, and getViewModel returns
 * that field.
 */
package com.pelratra.android.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;
import com.pelratra.android.frontdoor.searchforms.car.CarSearchFormViewModel;

/**
 * Generated base of the car_search_form layout's binding: its views with an id and its one
 * variable, viewModel.
 */
public abstract class CarSearchFormBindingBase extends ViewDataBinding {
    @NonNull public final SwitchCompat businessTripSwitch;
    @NonNull public final MaterialTextView carTypeOptions;
    @NonNull public final ImageView dash;
    @NonNull public final ConstraintLayout dates;
    @NonNull public final MaterialCardView datesContainer;
    @NonNull public final MaterialTextView driverAge;
    @NonNull public final MaterialTextView dropoff;
    @NonNull public final MaterialTextView dropoffDate;
    @NonNull public final FlexboxLayout dropoffDateLayout;
    @NonNull public final LinearLayout dropoffLayout;
    @NonNull public final MaterialTextView dropoffSecondary;
    @NonNull public final MaterialTextView dropoffTime;
    @NonNull public final MaterialCardView formContainer;
    @NonNull public final MaterialTextView location;
    @NonNull public final MaterialTextView locationSecondary;
    @NonNull public final HorizontalScrollView optionsScroll;
    @NonNull public final MaterialTextView pickupDate;
    @NonNull public final FlexboxLayout pickupDateLayout;
    @NonNull public final LinearLayout pickupLayout;
    @NonNull public final MaterialTextView pickupTime;
    @NonNull public final MaterialTextView searchFormError;
    @NonNull public final MaterialTextView startSearch;
    @NonNull public final TabLayout tabs;
    /**
     * Typed as a plain View, so callers get only View methods unless they cast it.
     */
    @NonNull public final View transitionTarget;

    /**
     * Protected so the subclass can assign it; getViewModel returns null until one does.
     */
    protected CarSearchFormViewModel mViewModel;

    /**
     * Views are stored in the order of the parameters, and swapping two arguments of the same
     * type, such as two MaterialTextViews, still compiles but leaves a field pointing at the wrong
     * view.
     */
    protected CarSearchFormBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
            SwitchCompat businessTripSwitch, MaterialTextView carTypeOptions, ImageView dash, ConstraintLayout dates,
            MaterialCardView datesContainer, MaterialTextView driverAge, MaterialTextView dropoff, MaterialTextView dropoffDate,
            FlexboxLayout dropoffDateLayout, LinearLayout dropoffLayout, MaterialTextView dropoffSecondary,
            MaterialTextView dropoffTime, MaterialCardView formContainer, MaterialTextView location,
            MaterialTextView locationSecondary, HorizontalScrollView optionsScroll, MaterialTextView pickupDate,
            FlexboxLayout pickupDateLayout, LinearLayout pickupLayout, MaterialTextView pickupTime,
            MaterialTextView searchFormError, MaterialTextView startSearch, TabLayout tabs, View transitionTarget) {
        // ViewDataBinding is set up first; _localFieldCount is the number of observable fields the
        // subclass will register, 0 if it tracks none.
        super(_bindingComponent, _root, _localFieldCount);
        this.businessTripSwitch = businessTripSwitch;
        this.carTypeOptions = carTypeOptions;
        this.dash = dash;
        this.dates = dates;
        this.datesContainer = datesContainer;
        this.driverAge = driverAge;
        this.dropoff = dropoff;
        this.dropoffDate = dropoffDate;
        this.dropoffDateLayout = dropoffDateLayout;
        this.dropoffLayout = dropoffLayout;
        this.dropoffSecondary = dropoffSecondary;
        this.dropoffTime = dropoffTime;
        this.formContainer = formContainer;
        this.location = location;
        this.locationSecondary = locationSecondary;
        this.optionsScroll = optionsScroll;
        this.pickupDate = pickupDate;
        this.pickupDateLayout = pickupDateLayout;
        this.pickupLayout = pickupLayout;
        this.pickupTime = pickupTime;
        this.searchFormError = searchFormError;
        this.startSearch = startSearch;
        this.tabs = tabs;
        this.transitionTarget = transitionTarget;
    }

    /**
     * Each implementation decides how a new view model reaches the views; getViewModel sees it
     * only if the implementation stores it in mViewModel.
     */
    public abstract void setViewModel(@Nullable CarSearchFormViewModel viewModel);

    @Nullable
    public CarSearchFormViewModel getViewModel() {
        return mViewModel;
    }
}
