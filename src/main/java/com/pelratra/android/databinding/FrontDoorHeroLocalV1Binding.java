/*
 * Holds the root FrameLayout of the front_door_hero_local_v1 layout and its one image view. The
 * inflate overloads inflate the layout detached, add it to the parent if asked, and hand the root
 * to bind. bind looks up the image by id and builds the binding only when it is found.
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
 * View binding of front_door_hero_local_v1.xml, the first regionalized hero image.
 */
public final class FrontDoorHeroLocalV1Binding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView localHeroV1;

    private FrontDoorHeroLocalV1Binding(@NonNull FrameLayout rootView, @NonNull ImageView localHeroV1) {
        this.rootView = rootView;
        this.localHeroV1 = localHeroV1;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FrontDoorHeroLocalV1Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FrontDoorHeroLocalV1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating detached still lets a non-null parent supply layout params; attachToParent
        // true needs a non-null parent to add the view to.
        View root = inflater.inflate(R.layout.front_door_hero_local_v1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FrontDoorHeroLocalV1Binding bind(@NonNull View rootView) {
        int id;
        // The labeled block gives a missing view one exit to the error path: break leaves the
        // block with id still holding the id that was looked up.
        missingId: {
            id = R.id.localHeroV1;
            ImageView localHeroV1 = ViewBindings.findChildViewById(rootView, id);
            if (localHeroV1 == null) {
                break missingId;
            }

            return new FrontDoorHeroLocalV1Binding((FrameLayout) rootView, localHeroV1);
        }
        // getResourceName turns the numeric id into its full resource name, so the message names
        // the layout entry that is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
