/*
 * Stores the arguments of one KameleonTextFieldKt.rerunKameleonTextFieldWithInputValue call, the
 * variant that receives an InputValue instead of a separate value and onValueChange, and repeats
 * the call when invoke runs. The constructor only copies its arguments. invoke forwards them in
 * the same order, together with the composer and changed value it receives.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.kameleon;

import Fg.p_2;

import S.l_2;

public final class KameleonCompactComposable implements p_2 {
    public final androidx.compose.ui.d_2 modifier;
    public final InputValue inputValue;
    public final InputStyle style;
    /**
     * enabled, readOnly and isError are all boolean, and label, placeholder and supportingText are
     * all String, so reordering any of them here or below compiles but feeds the wrong value.
     */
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
     * The three int values are forwarded unchanged, with changedFlags1 right after changedFlags in
     * both the constructor and the call.
     */
    public final int changedFlags;
    public final int changedFlags1;
    public final int defaultFlags;

    public KameleonCompactComposable(androidx.compose.ui.d_2 modifier, InputValue inputValue, InputStyle style, boolean enabled, String label, boolean readOnly, boolean isError, String placeholder,
            String supportingText, D.y_2 keyboardOptions, D.x_2 keyboardActions, v.m_2 interactionSource, int changedFlags, int changedFlags1, int defaultFlags) {
        this.modifier = modifier;
        this.inputValue = inputValue;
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
        // A composer that is not an l_2, or a changed that is not an Integer, throws
        // ClassCastException.
        return KameleonTextFieldKt.rerunKameleonTextFieldWithInputValue(modifier, inputValue, style, enabled, label, readOnly, isError, placeholder, supportingText, keyboardOptions, keyboardActions, interactionSource, changedFlags, changedFlags1, defaultFlags, (l_2) composer, (Integer) changed);
    }
}
