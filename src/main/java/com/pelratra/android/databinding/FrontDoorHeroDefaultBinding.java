/*
 * Wraps the inflated front door hero layout, whose root is a FrameLayout with no child views kept,
 * so the binding only hands back that root. Both inflate overloads inflate the layout detached and
 * pass the root to bind, which checks it and casts it.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.pelratra.android.R;

/**
 * View binding of front_door_hero_default.xml, the default hero behind the front door header.
 */
public final class FrontDoorHeroDefaultBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private FrontDoorHeroDefaultBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FrontDoorHeroDefaultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FrontDoorHeroDefaultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating detached still lets a non-null parent supply layout params; attachToParent
        // true needs a non-null parent, since the view is then added to it here.
        View root = inflater.inflate(R.layout.front_door_hero_default, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FrontDoorHeroDefaultBinding bind(@NonNull View rootView) {
        // A null root throws a NullPointerException naming rootView; a root that isn't a
        // FrameLayout fails the cast below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new FrontDoorHeroDefaultBinding((FrameLayout) rootView);
    }
}
