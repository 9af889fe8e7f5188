/*
 * Holds the front door screen's views, looked up once when the binding is made. bind checks each
 * required child id in a fixed order, wraps each of the four hero includes in its own binding, and
 * passes them all to the private constructor, so any instance has every view set. The first id not
 * found stops the lookup and ends in a NullPointerException that names it. inflate builds the
 * layout and goes through bind, and getRoot returns the CoordinatorLayout at the top.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import com.pelratra.android.R;

/**
 * View binding of front_door_content_v3.xml, the front door screen.
 */
public final class FrontDoorContentV3Binding implements ViewBinding {
    /**
     * The top of the layout, kept private and exposed through getRoot.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final FrameLayout carSearchForm;

    @NonNull
    public final ComposeView composeStickyHeader;

    @NonNull
    public final ComposeView composeViewHeader;

    @NonNull
    public final FrameLayout flightSearchForm;

    @NonNull
    public final RecyclerView frontDoorRv;

    /**
     * Bindings of included layouts, each built from the view found under its include's id rather
     * than kept as a plain view.
     */
    @NonNull
    public final FrontDoorHeroDefaultBinding layoutDefault;

    @NonNull
    public final FrontDoorHeroLocalV1Binding layoutLocalHeroV1;

    @NonNull
    public final FrontDoorHeroLocalV2Binding layoutLocalHeroV2;

    @NonNull
    public final FrontDoorHeroRemoteBinding layoutRemoteHero;

    @NonNull
    public final FrameLayout nestedScrollShimmer;

    @NonNull
    public final FrameLayout packageSearchForm;

    @NonNull
    public final FrameLayout staySearchForm;

    @NonNull
    public final FrameLayout symeTorSearchForm;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final View toolbarScrim;

    /**
     * Private, so only bind makes instances and every field holds a view that was found.
     */
    private FrontDoorContentV3Binding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBarLayout, @NonNull FrameLayout carSearchForm, @NonNull ComposeView composeStickyHeader, @NonNull ComposeView composeViewHeader, @NonNull FrameLayout flightSearchForm, @NonNull RecyclerView frontDoorRv, @NonNull FrontDoorHeroDefaultBinding layoutDefault, @NonNull FrontDoorHeroLocalV1Binding layoutLocalHeroV1, @NonNull FrontDoorHeroLocalV2Binding layoutLocalHeroV2, @NonNull FrontDoorHeroRemoteBinding layoutRemoteHero, @NonNull FrameLayout nestedScrollShimmer, @NonNull FrameLayout packageSearchForm, @NonNull FrameLayout staySearchForm, @NonNull FrameLayout symeTorSearchForm, @NonNull Toolbar toolbar, @NonNull View toolbarScrim) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.carSearchForm = carSearchForm;
        this.composeStickyHeader = composeStickyHeader;
        this.composeViewHeader = composeViewHeader;
        this.flightSearchForm = flightSearchForm;
        this.frontDoorRv = frontDoorRv;
        this.layoutDefault = layoutDefault;
        this.layoutLocalHeroV1 = layoutLocalHeroV1;
        this.layoutLocalHeroV2 = layoutLocalHeroV2;
        this.layoutRemoteHero = layoutRemoteHero;
        this.nestedScrollShimmer = nestedScrollShimmer;
        this.packageSearchForm = packageSearchForm;
        this.staySearchForm = staySearchForm;
        this.symeTorSearchForm = symeTorSearchForm;
        this.toolbar = toolbar;
        this.toolbarScrim = toolbarScrim;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FrontDoorContentV3Binding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout attributes have nothing to be resolved against and are
        // dropped, and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FrontDoorContentV3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached even when attaching, so parent is used only to build layout params
        // and the root is then added by hand; with attachToParent true and a null parent, addView
        // throws NullPointerException.
        View root = inflater.inflate(R.layout.front_door_content_v3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FrontDoorContentV3Binding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so that after a break it names the view that was
        // not found.
        int id;
        // Each absent view breaks out of this block past the return, straight to the throw below;
        // only a full set of views reaches the constructor.
        missingId: {
            id = R.id.appBarLayout;
            // findChildViewById searches the root's descendants, not the root itself, and returns
            // null instead of throwing.
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.carSearchForm;
            FrameLayout carSearchForm = ViewBindings.findChildViewById(rootView, id);
            if (carSearchForm == null) {
                break missingId;
            }

            id = R.id.composeStickyHeader;
            ComposeView composeStickyHeader = ViewBindings.findChildViewById(rootView, id);
            if (composeStickyHeader == null) {
                break missingId;
            }

            id = R.id.composeViewHeader;
            ComposeView composeViewHeader = ViewBindings.findChildViewById(rootView, id);
            if (composeViewHeader == null) {
                break missingId;
            }

            id = R.id.flightSearchForm;
            FrameLayout flightSearchForm = ViewBindings.findChildViewById(rootView, id);
            if (flightSearchForm == null) {
                break missingId;
            }

            id = R.id.frontDoorRv;
            RecyclerView frontDoorRv = ViewBindings.findChildViewById(rootView, id);
            if (frontDoorRv == null) {
                break missingId;
            }

            id = R.id.layoutDefault;
            // Found as a plain View, since the include's own binding class is built from it on the
            // next line.
            View layoutDefault = ViewBindings.findChildViewById(rootView, id);
            if (layoutDefault == null) {
                break missingId;
            }
            // Each include's binding is made as soon as its view is found, before the later ids
            // are checked.
            FrontDoorHeroDefaultBinding binding_layoutDefault = FrontDoorHeroDefaultBinding.bind(layoutDefault);

            id = R.id.layoutLocalHeroV1;
            View layoutLocalHeroV1 = ViewBindings.findChildViewById(rootView, id);
            if (layoutLocalHeroV1 == null) {
                break missingId;
            }
            FrontDoorHeroLocalV1Binding binding_layoutLocalHeroV1 = FrontDoorHeroLocalV1Binding.bind(layoutLocalHeroV1);

            id = R.id.layoutLocalHeroV2;
            View layoutLocalHeroV2 = ViewBindings.findChildViewById(rootView, id);
            if (layoutLocalHeroV2 == null) {
                break missingId;
            }
            FrontDoorHeroLocalV2Binding binding_layoutLocalHeroV2 = FrontDoorHeroLocalV2Binding.bind(layoutLocalHeroV2);

            id = R.id.layoutRemoteHero;
            View layoutRemoteHero = ViewBindings.findChildViewById(rootView, id);
            if (layoutRemoteHero == null) {
                break missingId;
            }
            FrontDoorHeroRemoteBinding binding_layoutRemoteHero = FrontDoorHeroRemoteBinding.bind(layoutRemoteHero);

            id = R.id.nestedScrollShimmer;
            FrameLayout nestedScrollShimmer = ViewBindings.findChildViewById(rootView, id);
            if (nestedScrollShimmer == null) {
                break missingId;
            }

            id = R.id.packageSearchForm;
            FrameLayout packageSearchForm = ViewBindings.findChildViewById(rootView, id);
            if (packageSearchForm == null) {
                break missingId;
            }

            id = R.id.staySearchForm;
            FrameLayout staySearchForm = ViewBindings.findChildViewById(rootView, id);
            if (staySearchForm == null) {
                break missingId;
            }

            id = R.id.symeTorSearchForm;
            FrameLayout symeTorSearchForm = ViewBindings.findChildViewById(rootView, id);
            if (symeTorSearchForm == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toolbarScrim;
            View toolbarScrim = ViewBindings.findChildViewById(rootView, id);
            if (toolbarScrim == null) {
                break missingId;
            }

            // The cast expects the layout's root to be a CoordinatorLayout; any other root view
            // throws ClassCastException here.
            return new FrontDoorContentV3Binding((CoordinatorLayout) rootView, appBarLayout, carSearchForm, composeStickyHeader, composeViewHeader, flightSearchForm, frontDoorRv, binding_layoutDefault, binding_layoutLocalHeroV1, binding_layoutLocalHeroV2, binding_layoutRemoteHero, nestedScrollShimmer, packageSearchForm, staySearchForm, symeTorSearchForm, toolbar, toolbarScrim);
        }
        // getResourceName gives the full resource name: for a toolbar that was not found, id holds
        // R.id.toolbar and the message ends with the package name followed by :id/toolbar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
