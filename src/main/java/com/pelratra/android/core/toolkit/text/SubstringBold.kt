package com.pelratra.android.core.toolkit.text

import android.content.Context
import android.graphics.Typeface
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan

private const val BOLD_START = "<b>"
private const val BOLD_END = "</b>"

/**
 * Shows parts of this text in bold: every occurrence of [substring]; without one, the parts that
 * the text marks with `<b>` and `</b>` (the marks are removed).
 */
fun String.makeSubstringBold(substring: String? = null): CharSequence {
    val builder = SpannableStringBuilder()
    if (substring != null) {
        builder.append(this)
        if (substring.isEmpty()) return builder
        var start = indexOf(substring)
        while (start >= 0) {
            builder.setSpan(StyleSpan(Typeface.BOLD), start, start + substring.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            start = indexOf(substring, start + substring.length)
        }
        return builder
    }
    var rest = this
    while (true) {
        val start = rest.indexOf(BOLD_START)
        val end = if (start >= 0) rest.indexOf(BOLD_END, start + BOLD_START.length) else -1
        if (start < 0 || end < 0) {
            builder.append(rest)
            return builder
        }
        builder.append(rest, 0, start)
        val boldStart = builder.length
        builder.append(rest, start + BOLD_START.length, end)
        builder.setSpan(StyleSpan(Typeface.BOLD), boldStart, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        rest = rest.substring(end + BOLD_END.length)
    }
}

/**
 * Like [makeSubstringBold] without a substring: the parts marked with `<b>` and `</b>` are bold,
 * and shown in the colour [colorRes] as well.
 */
fun String.makeAllDelimitedSubstringBoldWithColor(context: Context, @ColorRes colorRes: Int): CharSequence {
    val text = makeSubstringBold() as SpannableStringBuilder
    val color = ContextCompat.getColor(context, colorRes)
    text.getSpans(0, text.length, StyleSpan::class.java).forEach {
        text.setSpan(ForegroundColorSpan(color), text.getSpanStart(it), text.getSpanEnd(it), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return text
}
