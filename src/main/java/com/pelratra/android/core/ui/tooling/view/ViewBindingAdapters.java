package com.pelratra.android.core.ui.tooling.view;

import android.view.View;

import androidx.annotation.DrawableRes;

/**
 * Binding adapters for any view: shown or gone, focused, and its background drawable.
 */
public final class ViewBindingAdapters {

    private ViewBindingAdapters() {
    }

    /** Shows the view when visible is true; gone otherwise, a null included. */
    public static void setViewVisible(View view, Boolean visible) {
        view.setVisibility(Boolean.TRUE.equals(visible) ? View.VISIBLE : View.GONE);
    }

    /** Moves the focus to the view, or takes it away when it holds it. */
    public static void setFocus(View view, boolean focus) {
        if (focus) {
            view.requestFocus();
        } else if (view.hasFocus()) {
            view.clearFocus();
        }
    }

    /** Sets the background drawable; 0 leaves the background as it is. */
    public static void setBackgroundResource(View view, @DrawableRes int backgroundResId) {
        if (backgroundResId != 0) {
            view.setBackgroundResource(backgroundResId);
        }
    }
}
