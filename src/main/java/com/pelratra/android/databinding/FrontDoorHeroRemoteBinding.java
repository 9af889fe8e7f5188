/*
 * Holds the root FrameLayout of the front_door_hero_remote layout and the image view the remote
 * hero is shown in. Each inflate overload inflates the layout detached, adds it to the parent on
 * request, and hands it to bind. bind looks the image up by id and builds the binding only when it
 * is present.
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
 * View binding of front_door_hero_remote.xml, the hero image loaded from a url.
 */
public final class FrontDoorHeroRemoteBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView heroImageRemote;

    private FrontDoorHeroRemoteBinding(@NonNull FrameLayout rootView, @NonNull ImageView heroImageRemote) {
        this.rootView = rootView;
        this.heroImageRemote = heroImageRemote;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FrontDoorHeroRemoteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FrontDoorHeroRemoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // A non-null parent supplies layout params while the view stays detached; attachToParent
        // true requires a non-null parent, which the view is then added to.
        View root = inflater.inflate(R.layout.front_door_hero_remote, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FrontDoorHeroRemoteBinding bind(@NonNull View rootView) {
        int id;
        // When the image is absent, break leaves the labeled block and falls through to the throw,
        // with id still holding the id that was searched for.
        missingId: {
            id = R.id.heroImageRemote;
            ImageView heroImageRemote = ViewBindings.findChildViewById(rootView, id);
            if (heroImageRemote == null) {
                break missingId;
            }

            return new FrontDoorHeroRemoteBinding((FrameLayout) rootView, heroImageRemote);
        }
        // The id is turned into its full resource name so the exception message names the missing
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
