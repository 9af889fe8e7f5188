package com.pelratra.android.core.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Null-safe string checks.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * True if the text is not null and holds at least one non-whitespace character.
     */
    public static boolean hasText(@Nullable CharSequence text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isWhitespace(text.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    @NonNull
    public static String emptyIfNull(@Nullable String text) {
        return text == null ? "" : text;
    }
}
