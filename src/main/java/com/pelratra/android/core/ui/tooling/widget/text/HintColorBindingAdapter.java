package com.pelratra.android.core.ui.tooling.widget.text;

import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

/**
 * Binding adapter that colours a field's hint by colour resource; null or 0 leaves it as it is.
 */
public final class HintColorBindingAdapter {

    private HintColorBindingAdapter() {
    }

    public static void setHintColorResId(TextView view, @ColorRes Integer colorResId) {
        if (colorResId != null && colorResId != 0) {
            view.setHintTextColor(ContextCompat.getColorStateList(view.getContext(), colorResId));
        }
    }
}
