/*
 * Holds the root FrameLayout of the front_door_hero_local_v2 layout and its one image view. The
 * inflate overloads inflate the layout detached, add it to the parent when asked, and pass the
 * root to bind. bind finds the image by id and builds the binding only if it exists.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelratra.android.R;

/**
 * View binding of front_door_hero_local_v2.xml, the second regionalized hero image.
 */
public final class FrontDoorHeroLocalV2Binding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView localHeroV2;

    private FrontDoorHeroLocalV2Binding(@NonNull FrameLayout rootView, @NonNull ImageView localHeroV2) {
        this.rootView = rootView;
        this.localHeroV2 = localHeroV2;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FrontDoorHeroLocalV2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FrontDoorHeroLocalV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, supplies layout params without being attached to; with
        // attachToParent true it must be non-null, because the view is added to it here.
        View root = inflater.inflate(R.layout.front_door_hero_local_v2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FrontDoorHeroLocalV2Binding bind(@NonNull View rootView) {
        int id;
        // A missing view breaks out of the labeled block to the shared error path below, with id
        // still set to the id that failed.
        missingId: {
            id = R.id.localHeroV2;
            ImageView localHeroV2 = ViewBindings.findChildViewById(rootView, id);
            if (localHeroV2 == null) {
                break missingId;
            }

            return new FrontDoorHeroLocalV2Binding((FrameLayout) rootView, localHeroV2);
        }
        // The numeric id becomes its full resource name here, so the exception message names the
        // missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
