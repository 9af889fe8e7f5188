package com.pelratra.android.core.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.text.HtmlCompat;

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

    /**
     * The text of an HTML fragment, without its markup.
     */
    @NonNull
    public static CharSequence fromHtml(@NonNull String html) {
        return HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY);
    }

    @NonNull
    public static String emptyIfNull(@Nullable String text) {
        return text == null ? "" : text;
    }

    public static boolean isEmpty(@Nullable CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * True if both are null or both hold the same characters.
     */
    public static boolean eq(@Nullable String first, @Nullable String second) {
        return first == null ? second == null : first.equals(second);
    }

    /**
     * The number written with the digits and grouping of the user's language.
     */
    @NonNull
    public static String formatIntForDisplay(int value) {
        return java.text.NumberFormat.getIntegerInstance().format(value);
    }
}
