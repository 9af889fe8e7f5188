/*
 * Holds the arguments of one KameleonSnackbarKt.showSnackbar call and repeats that call each time
 * invoke runs. The constructor sets each field once. invoke forwards the fields in constructor
 * order, followed by the composer and changed value it is given.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.kameleon;

import Fg.p_2;

import S.l_2;

public final class KameleonColorComposable implements p_2 {
    public final N.Z0_2 snackbarData;
    public final androidx.compose.ui.d_2 modifier;
    public final boolean actionOnNewLine;
    public final l0.Y0_2 shape;
    /**
     * Five long colours sit side by side, so swapping any of containerColor, contentColor,
     * actionColor, actionContentColor and dismissActionContentColor compiles silently; keep the
     * order matching showSnackbar.
     */
    public final long containerColor;
    public final long contentColor;
    public final long actionColor;
    public final long actionContentColor;
    public final long dismissActionContentColor;
    public final int changedFlags;
    public final int defaultFlags;

    public KameleonColorComposable(N.Z0_2 snackbarData, androidx.compose.ui.d_2 modifier, boolean actionOnNewLine, l0.Y0_2 shape, long containerColor, long contentColor, long actionColor, long actionContentColor, long dismissActionContentColor,
            int changedFlags, int defaultFlags) {
        this.snackbarData = snackbarData;
        this.modifier = modifier;
        this.actionOnNewLine = actionOnNewLine;
        this.shape = shape;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.actionColor = actionColor;
        this.actionContentColor = actionContentColor;
        this.dismissActionContentColor = dismissActionContentColor;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The casts throw ClassCastException unless composer is an l_2 and changed is an Integer.
        return KameleonSnackbarKt.showSnackbar(snackbarData, modifier, actionOnNewLine, shape, containerColor, contentColor, actionColor, actionContentColor, dismissActionContentColor, changedFlags, defaultFlags, (l_2) composer, (Integer) changed);
    }
}
