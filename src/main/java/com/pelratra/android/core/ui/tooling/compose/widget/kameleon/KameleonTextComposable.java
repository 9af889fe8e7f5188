/*
 * Captures the arguments of one KameleonBottomSheets.KameleonModalBottomSheetWithTitle call and
 * repeats that call each time invoke runs. The constructor only stores its arguments. invoke
 * forwards them in the same order, followed by the composer and changed value.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.kameleon;

import Fg.p_2;
import Fg.q_2;

import N.X0_2;

import S.l_2;

public final class KameleonTextComposable implements p_2 {
    public final androidx.compose.ui.d_2 modifier;
    public final String title;
    public final String subtitle;
    /**
     * The primary, secondary and tertiary buttons share one type, so swapping them here or in the
     * call below still compiles, as would swapping title and subtitle.
     */
    public final BottomSheetButton primaryButton;
    public final BottomSheetButton secondaryButton;
    public final BottomSheetButton tertiaryButton;
    public final long containerColor;
    public final X0_2 sheetState;
    public final Fg.a_2 onDismiss;
    public final q_2 content;
    /**
     * Both int values are forwarded exactly as received.
     */
    public final int changedFlags;
    public final int defaultFlags;

    public KameleonTextComposable(androidx.compose.ui.d_2 modifier, String title, String subtitle, BottomSheetButton primaryButton, BottomSheetButton secondaryButton, BottomSheetButton tertiaryButton, long containerColor, X0_2 sheetState, Fg.a_2 onDismiss,
            q_2 content, int changedFlags, int defaultFlags) {
        this.modifier = modifier;
        this.title = title;
        this.subtitle = subtitle;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.tertiaryButton = tertiaryButton;
        this.containerColor = containerColor;
        this.sheetState = sheetState;
        this.onDismiss = onDismiss;
        this.content = content;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // ClassCastException follows if composer is not an l_2 or changed is not an Integer.
        return KameleonBottomSheets.KameleonModalBottomSheetWithTitle(modifier, title, subtitle, primaryButton, secondaryButton, tertiaryButton, containerColor, sheetState, onDismiss, content, changedFlags, defaultFlags, (l_2) composer, (Integer) changed);
    }
}
