/*
 * Captures the arguments of one KameleonDropdownTextFieldKt.rerunKameleonDropdownTextField call
 * and repeats it on each invoke. The constructor only copies its arguments. invoke forwards them
 * in the same order, then the composer and changed value. Unlike the text-field holders, modifier
 * comes first, and options and onOptionSelected take the place of a style.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.kameleon;

import Fg.l_2;
import Fg.p_2;

import java.util.List;

public final class KameleonListComposable implements p_2 {
    public final androidx.compose.ui.d_2 modifier;
    public final String value;
    /**
     * options is a raw List, so the compiler checks no element type and a list of anything is
     * accepted.
     */
    public final List options;
    public final l_2 onOptionSelected;
    public final boolean enabled;
    /**
     * label, placeholder and supportingText are all String, and enabled, readOnly and isError all
     * boolean, so a swap among them compiles silently.
     */
    public final String label;
    public final boolean readOnly;
    public final boolean isError;
    public final String placeholder;
    public final String supportingText;
    public final D.y_2 keyboardOptions;
    public final D.x_2 keyboardActions;
    public final v.m_2 interactionSource;
    /**
     * These three int values are forwarded unchanged and in this order.
     */
    public final int changedFlags;
    public final int changedFlags1;
    public final int defaultFlags;

    public KameleonListComposable(androidx.compose.ui.d_2 modifier, String value, List options, l_2 onOptionSelected, boolean enabled, String label, boolean readOnly, boolean isError,
            String placeholder, String supportingText, D.y_2 keyboardOptions, D.x_2 keyboardActions, v.m_2 interactionSource, int changedFlags, int changedFlags1, int defaultFlags) {
        this.modifier = modifier;
        this.value = value;
        this.options = options;
        this.onOptionSelected = onOptionSelected;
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
        // S.l_2 is written in full because the imported l_2 is Fg.l_2, the type of
        // onOptionSelected; a composer of another type, or a non-Integer changed, throws
        // ClassCastException.
        return KameleonDropdownTextFieldKt.rerunKameleonDropdownTextField(modifier, value, options, onOptionSelected, enabled, label, readOnly, isError, placeholder, supportingText, keyboardOptions, keyboardActions, interactionSource, changedFlags, changedFlags1, defaultFlags, (S.l_2) composer, (Integer) changed);
    }
}
