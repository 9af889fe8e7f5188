/*
 * Data-binding holder for a rating category item. It keeps the item's container, its name and
 * rating texts, a rating progress bar, a policies RecyclerView and the RatingCategory model. The
 * inflate overloads go to ViewDataBinding.inflateInternal, and the bind overloads go to
 * ViewDataBinding.bind, both with one fixed layout resource. Either way the caller gets the
 * subclass that implements setViewModel. The forms without a component argument fill in
 * DataBindingUtil's default component.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.AppResources;
import com.pelratra.android.streamingsearch.results.details.car.RatingCategory;

public abstract class CarDetailsProviderRatingCategoryItemBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout providerCategoryDetails;

    @NonNull
    public final TextView providerCategoryName;

    @NonNull
    public final TextView providerCategoryRating;

    @NonNull
    public final ProgressBar providerCategoryRatingBar;

    @NonNull
    public final RecyclerView providerPolicies;

    /**
     * Backing field for getViewModel. Nothing in this class writes it, so it stays null until the
     * implementing subclass stores a model.
     */
    protected RatingCategory mViewModel;

    protected CarDetailsProviderRatingCategoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout providerCategoryDetails, TextView providerCategoryName, TextView providerCategoryRating,
            ProgressBar providerCategoryRatingBar, RecyclerView providerPolicies) {
        // The superclass is set up first with the root and the count of observable local fields,
        // and only then are the child views below stored. Those fields are therefore unset while
        // the superclass constructor runs.
        super(_bindingComponent, _root, _localFieldCount);
        this.providerCategoryDetails = providerCategoryDetails;
        this.providerCategoryName = providerCategoryName;
        this.providerCategoryRating = providerCategoryRating;
        this.providerCategoryRatingBar = providerCategoryRatingBar;
        this.providerPolicies = providerPolicies;
    }

    /**
     * Abstract, so the concrete binding decides how the model is stored and when the views
     * refresh. The annotation allows null.
     */
    public abstract void setViewModel(@Nullable RatingCategory viewModel);

    @Nullable
    public RatingCategory getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static CarDetailsProviderRatingCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CarDetailsProviderRatingCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CarDetailsProviderRatingCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds only when the data-binding mapper resolves this layout resource to a
        // subclass of this type. A layout tied to a different binding class fails here with
        // ClassCastException.
        return (CarDetailsProviderRatingCategoryItemBinding)ViewDataBinding.inflateInternal(inflater, AppResources.CarsResultsLayouts.streamingsearch_car_details_provider_rating_category_item, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static CarDetailsProviderRatingCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With no parent, the root gets no layout params from a container and is left unattached.
        return (CarDetailsProviderRatingCategoryItemBinding)ViewDataBinding.inflateInternal(inflater, AppResources.CarsResultsLayouts.streamingsearch_car_details_provider_rating_category_item, null, false, component);
    }

    public static CarDetailsProviderRatingCategoryItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CarDetailsProviderRatingCategoryItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view that is already inflated rather than inflating one, so the view must come
        // from this same layout resource.
        return (CarDetailsProviderRatingCategoryItemBinding)ViewDataBinding.bind(component, view, AppResources.CarsResultsLayouts.streamingsearch_car_details_provider_rating_category_item);
    }
}
