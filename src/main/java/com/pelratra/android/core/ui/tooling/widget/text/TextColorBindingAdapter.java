package com.pelratra.android.core.ui.tooling.widget.text;

import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

/**
 * Binding adapters of texts by resource: the colour (0 leaves the colour as it is), the text and the
 * drawables beside it.
 */
public final class TextColorBindingAdapter {

    private TextColorBindingAdapter() {
    }

    public static void setTextColorId(TextView view, @ColorRes int colorResId) {
        if (colorResId != 0) {
            view.setTextColor(ContextCompat.getColorStateList(view.getContext(), colorResId));
        }
    }

    /** Shows the string resource [textResId]; 0 shows none. */
    public static void setTextResId(TextView view, @StringRes int textResId) {
        view.setText(textResId == 0 ? null : view.getContext().getText(textResId));
    }

    /** Puts the drawable resources beside the text (start, top, end, bottom); null or 0 puts none there. */
    public static void setSvgDrawableIntoTextView(TextView view, @DrawableRes int start, Integer top, Integer end, Integer bottom) {
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(start, orZero(top), orZero(end), orZero(bottom));
    }

    private static int orZero(Integer resId) {
        return resId == null ? 0 : resId;
    }
}
