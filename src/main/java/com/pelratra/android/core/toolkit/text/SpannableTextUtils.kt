package com.pelratra.android.core.toolkit.text

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * Builds styled text.
 */
object SpannableTextUtils {

    /**
     * The character that marks the start and the end of the styled part of a text.
     */
    const val DELIMITER = '*'

    /**
     * Removes the delimiters from [text] and makes the part between the first two bold and of the
     * given color. A text without two delimiters is returned as it is.
     */
    @JvmStatic
    fun makeDelimitedSubstringBoldWithColor(text: String, context: Context, @ColorRes colorRes: Int): CharSequence {
        val start = text.indexOf(DELIMITER)
        val end = if (start < 0) -1 else text.indexOf(DELIMITER, start + 1)
        if (end < 0) {
            return text
        }
        val plain = text.removeRange(end, end + 1).removeRange(start, start + 1)
        val styled = SpannableString(plain)
        styled.setSpan(StyleSpan(Typeface.BOLD), start, end - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        styled.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), start, end - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return styled
    }
}
