package com.pelratra.android.search.hotels.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import com.pelratra.android.R;

/**
 * View binding of the stays results' inline sort row (layout search_stays_inline_sort): its root and
 * the ComposeView the row is drawn in.
 */
public final class StayInlineSortBinding implements ViewBinding {

    private final FrameLayout rootView;

    public final ComposeView content;

    private StayInlineSortBinding(FrameLayout rootView, ComposeView content) {
        this.rootView = rootView;
        this.content = content;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static StayInlineSortBinding bind(View rootView) {
        ComposeView content = rootView.findViewById(R.id.content);
        if (content == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.content));
        }
        return new StayInlineSortBinding((FrameLayout) rootView, content);
    }
}
