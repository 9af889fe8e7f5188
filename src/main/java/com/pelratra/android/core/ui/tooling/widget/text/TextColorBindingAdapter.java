package com.pelratra.android.core.ui.tooling.widget.text;

import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

/**
 * Binding adapter that colours a text by colour resource; 0 leaves the colour as it is.
 */
public final class TextColorBindingAdapter {

    private TextColorBindingAdapter() {
    }

    public static void setTextColorId(TextView view, @ColorRes int colorResId) {
        if (colorResId != 0) {
            view.setTextColor(ContextCompat.getColorStateList(view.getContext(), colorResId));
        }
    }
}
