package com.pelratra.android.core.ui.tooling.widget.image;

import android.widget.ImageView;

/** Binding adapters for images. */
public final class ImageBindingAdapter {

    private ImageBindingAdapter() {
    }

    /** Shows the drawable resource [resId]; none when it is null or 0. */
    public static void setAndroidImageSource(ImageView view, Integer resId) {
        if (resId == null || resId == 0) {
            view.setImageDrawable(null);
        } else {
            view.setImageResource(resId);
        }
    }
}
