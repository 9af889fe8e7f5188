/*
 * Captures every argument of one KameleonScaffoldKt.invokeKameleonScaffold call so the call can be
 * repeated later through invoke. The constructor only copies its arguments into public final
 * fields. invoke passes them back unchanged and in the same order, adding only the composer and
 * the changed value it receives.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.kameleon;

import Fg.p_2;
import Fg.q_2;

import N.d1_2;

import S.l_2;

public final class KameleonButtonComposable implements p_2 {
    public final androidx.compose.ui.d_2 modifier;
    public final N.B1_2 scaffoldState;
    public final p_2 topBar;
    public final d1_2 drawerState;
    public final w.Z_2 windowInsets;
    /**
     * backgroundColor and contentColor are both long, so swapping them here or in the call below
     * would still compile but exchange the two colours.
     */
    public final long backgroundColor;
    public final long contentColor;
    public final p_2 floatingActionButton;
    public final int floatingActionButtonPosition;
    public final q_2 content;
    /**
     * These two int values are forwarded exactly as received.
     */
    public final int changedFlags;
    public final int defaultFlags;

    public KameleonButtonComposable(androidx.compose.ui.d_2 modifier, N.B1_2 scaffoldState, p_2 topBar, d1_2 drawerState, w.Z_2 windowInsets, long backgroundColor, long contentColor, p_2 floatingActionButton, int floatingActionButtonPosition, q_2 content,
            int changedFlags, int defaultFlags) {
        this.modifier = modifier;
        this.scaffoldState = scaffoldState;
        this.topBar = topBar;
        this.drawerState = drawerState;
        this.windowInsets = windowInsets;
        this.backgroundColor = backgroundColor;
        this.contentColor = contentColor;
        this.floatingActionButton = floatingActionButton;
        this.floatingActionButtonPosition = floatingActionButtonPosition;
        this.content = content;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // If composer is not an l_2 or changed is not an Integer, the cast throws
        // ClassCastException.
        return KameleonScaffoldKt.invokeKameleonScaffold(modifier, scaffoldState, topBar, drawerState, windowInsets, backgroundColor, contentColor, floatingActionButton, floatingActionButtonPosition, content, changedFlags, defaultFlags, (l_2) composer, (Integer) changed);
    }
}
