/*
 * Stores the arguments of one KameleonTextFieldKt.rerunKameleonTextFieldWithText call, the variant
 * whose value is a plain String, and repeats the call when invoke runs. The constructor only
 * copies its arguments. invoke passes them back in the same order, adding the composer and changed
 * value.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.kameleon;

import Fg.l_2;
import Fg.p_2;

public final class KameleonLabeledComposable implements p_2 {
    /**
     * value, label, placeholder and supportingText are all String, and enabled, readOnly and
     * isError all boolean, so reordering any of them still compiles but shows the wrong text or
     * state.
     */
    public final String value;
    public final l_2 onValueChange;
    public final androidx.compose.ui.d_2 modifier;
    public final InputStyle style;
    public final boolean enabled;
    public final String label;
    public final boolean readOnly;
    public final boolean isError;
    public final String placeholder;
    public final String supportingText;
    public final D.y_2 keyboardOptions;
    public final D.x_2 keyboardActions;
    public final v.m_2 interactionSource;
    /**
     * The three int values travel unchanged, with changedFlags1 after changedFlags.
     */
    public final int changedFlags;
    public final int changedFlags1;
    public final int defaultFlags;

    public KameleonLabeledComposable(String value, l_2 onValueChange, androidx.compose.ui.d_2 modifier, InputStyle style, boolean enabled, String label, boolean readOnly, boolean isError,
            String placeholder, String supportingText, D.y_2 keyboardOptions, D.x_2 keyboardActions, v.m_2 interactionSource, int changedFlags, int changedFlags1, int defaultFlags) {
        this.value = value;
        this.onValueChange = onValueChange;
        this.modifier = modifier;
        this.style = style;
        this.enabled = enabled;
        this.label = label;
        this.readOnly = readOnly;
        this.isError = isError;
        this.placeholder = placeholder;
        this.supportingText = supportingText;
        this.keyboardOptions = keyboardOptions;
        this.keyboardActions = keyboardActions;
        this.interactionSource = interactionSource;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The cast names S.l_2 in full because l_2 imported here is Fg.l_2, the type of
        // onValueChange; any other composer type, or a non-Integer changed, throws
        // ClassCastException.
        return KameleonTextFieldKt.rerunKameleonTextFieldWithText(value, onValueChange, modifier, style, enabled, label, readOnly, isError, placeholder, supportingText, keyboardOptions, keyboardActions, interactionSource, changedFlags, changedFlags1, defaultFlags, (S.l_2) composer, (Integer) changed);
    }
}
