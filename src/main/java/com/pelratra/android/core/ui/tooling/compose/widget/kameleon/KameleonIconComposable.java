/*
 * Holds the arguments of one KameleonAsyncImageKt.invokeKameleonAsyncImage call and replays it
 * whenever invoke runs. The constructor only copies its arguments. invoke forwards them in the
 * same order and appends the composer and changed value.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.kameleon;

import Fg.p_2;

import S.l_2;

public final class KameleonIconComposable implements p_2 {
    /**
     * model is typed Object, so the compiler accepts a value of any type here and the check is
     * left to the called function.
     */
    public final Object model;
    public final androidx.compose.ui.d_2 modifier;
    public final String contentDescription;
    public final y0.f_2 contentScale;
    public final l0.r0_2 colorFilter;
    public final boolean crossfade;
    public final float alpha;
    public final KameleonShape shape;
    /**
     * placeholder, error and fallback share the type o0.d_2, so mixing them up here or in the call
     * below compiles without complaint.
     */
    public final o0.d_2 placeholder;
    public final o0.d_2 error;
    public final o0.d_2 fallback;
    /**
     * The three int values are forwarded exactly as given.
     */
    public final int changedFlags;
    public final int changedFlags1;
    public final int defaultFlags;

    public KameleonIconComposable(Object model, androidx.compose.ui.d_2 modifier, String contentDescription, y0.f_2 contentScale, l0.r0_2 colorFilter, boolean crossfade, float alpha, KameleonShape shape,
            o0.d_2 placeholder, o0.d_2 error, o0.d_2 fallback, int changedFlags, int changedFlags1, int defaultFlags) {
        this.model = model;
        this.modifier = modifier;
        this.contentDescription = contentDescription;
        this.contentScale = contentScale;
        this.colorFilter = colorFilter;
        this.crossfade = crossfade;
        this.alpha = alpha;
        this.shape = shape;
        this.placeholder = placeholder;
        this.error = error;
        this.fallback = fallback;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // ClassCastException follows if composer is not an l_2 or changed is not an Integer.
        return KameleonAsyncImageKt.invokeKameleonAsyncImage(model, modifier, contentDescription, contentScale, colorFilter, crossfade, alpha, shape, placeholder, error, fallback, changedFlags, changedFlags1, defaultFlags, (l_2) composer, (Integer) changed);
    }
}
