/*
 * Holds the arguments of one KameleonIconKt.kameleonIconPainterBridge call and repeats the call,
 * with the composer and changed value given to invoke, in the same argument order.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.kameleon;

import Fg.p_2;

import S.l_2;

public final class KameleonSimpleComposable implements p_2 {
    public final o0.d_2 painter;
    public final androidx.compose.ui.d_2 modifier;
    public final boolean enabled;
    public final String contentDescription;
    public final long color;
    public final int changedFlags;
    public final int defaultFlags;

    public KameleonSimpleComposable(o0.d_2 painter, androidx.compose.ui.d_2 modifier, boolean enabled, String contentDescription, long color, int changedFlags, int defaultFlags) {
        this.painter = painter;
        this.modifier = modifier;
        this.enabled = enabled;
        this.contentDescription = contentDescription;
        this.color = color;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The casts throw ClassCastException unless composer is an l_2 and changed is an Integer.
        return KameleonIconKt.kameleonIconPainterBridge(painter, modifier, enabled, contentDescription, color, changedFlags, defaultFlags, (l_2) composer, (Integer) changed);
    }
}
