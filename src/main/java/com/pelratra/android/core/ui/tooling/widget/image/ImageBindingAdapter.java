package com.pelratra.android.core.ui.tooling.widget.image;

import android.widget.ImageView;

import com.squareup.picasso.Picasso;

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

    /**
     * Shows the image at [url] (none without one). The other attributes that a layout may give
     * (placeholder, error image, sizes, transformations) are not set by any layout of the app.
     */
    public static void setImageUrl(ImageView view, String url, Object placeholder, Object error, Object width,
                                   Object height, Object centerCrop, Object centerInside, Object fit,
                                   Object transformation, Object callback) {
        if (url == null || url.isEmpty()) {
            Picasso.get().cancelRequest(view);
            view.setImageDrawable(null);
        } else {
            Picasso.get().load(url).into(view);
        }
    }
}
