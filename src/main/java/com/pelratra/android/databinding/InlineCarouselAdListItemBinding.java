/*
 * Data-binding holder for an inline carousel ad list item. It keeps the ad RecyclerView, advert
 * and headline texts, agency logo, divider, start and end guidelines and the container layout,
 * together with a CarsInlineCarouselAdListModel. Each inflate overload ends in
 * ViewDataBinding.inflateInternal and each bind overload in ViewDataBinding.bind, both with the
 * same layout resource. The setModel implementation comes from the subclass those calls produce.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.pelratra.android.AppResources;
import com.pelratra.android.streamingsearch.results.list.car.CarsInlineCarouselAdListModel;

public abstract class InlineCarouselAdListItemBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView adRv;

    @NonNull
    public final MaterialTextView advert;

    @NonNull
    public final ImageView agencyLogoIv;

    @NonNull
    public final View dividerAds;

    /**
     * Guidelines are ConstraintLayout positioning helpers with no visible content. They are held
     * here the same way as the visible views.
     */
    @NonNull
    public final Guideline guidelineEnd;

    @NonNull
    public final Guideline guidelineStart;

    @NonNull
    public final MaterialTextView headlineTv;

    @NonNull
    public final ConstraintLayout layout;

    /**
     * Returned by getModel. Nothing in this class assigns it, so it stays null until the
     * subclass's setModel stores a model.
     */
    protected CarsInlineCarouselAdListModel mModel;

    protected InlineCarouselAdListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView adRv, MaterialTextView advert, ImageView agencyLogoIv, View dividerAds, Guideline guidelineEnd,
            Guideline guidelineStart, MaterialTextView headlineTv, ConstraintLayout layout) {
        // The superclass is initialised with the root and the number of observable local fields.
        // The child views passed in are then stored as they are.
        super(_bindingComponent, _root, _localFieldCount);
        this.adRv = adRv;
        this.advert = advert;
        this.agencyLogoIv = agencyLogoIv;
        this.dividerAds = dividerAds;
        this.guidelineEnd = guidelineEnd;
        this.guidelineStart = guidelineStart;
        this.headlineTv = headlineTv;
        this.layout = layout;
    }

    /**
     * Abstract, and the annotation allows null. How the views refresh is left to the implementing
     * subclass.
     */
    public abstract void setModel(@Nullable CarsInlineCarouselAdListModel model);

    @Nullable
    public CarsInlineCarouselAdListModel getModel() {
        return mModel;
    }

    @NonNull
    public static InlineCarouselAdListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Supplies the default component so callers need not pass one. This three-argument path
        // honours attachToRoot, while the single-argument form always passes no parent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static InlineCarouselAdListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static InlineCarouselAdListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return (InlineCarouselAdListItemBinding)ViewDataBinding.inflateInternal(inflater, AppResources.CarsResultsLayouts.streamingsearch_cars_results_listitem_inlinecarouselad_list, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static InlineCarouselAdListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With a null parent, the root's layout params are not resolved against any container.
        return (InlineCarouselAdListItemBinding)ViewDataBinding.inflateInternal(inflater, AppResources.CarsResultsLayouts.streamingsearch_cars_results_listitem_inlinecarouselad_list, null, false, component);
    }

    public static InlineCarouselAdListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static InlineCarouselAdListItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Takes a view that is already inflated. It must come from this layout resource for the
        // cast to succeed.
        return (InlineCarouselAdListItemBinding)ViewDataBinding.bind(component, view, AppResources.CarsResultsLayouts.streamingsearch_cars_results_listitem_inlinecarouselad_list);
    }
}
