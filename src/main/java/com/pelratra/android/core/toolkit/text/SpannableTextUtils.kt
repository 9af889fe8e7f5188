package com.pelratra.android.core.toolkit.text

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.TextAppearanceSpan
import android.view.View
import androidx.annotation.StyleRes
import com.pelratra.android.appbase.ui.component.ClickableLinkConfig
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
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

    /**
     * Removes the delimiters from [text] and makes the first two delimited parts links: the first
     * opens [firstLink], the second [secondLink], both shown in the text appearance [styleRes]. A
     * part whose delimiters are missing stays plain text.
     */
    @JvmStatic
    fun makeDoubleSpanTextClickable(
        text: String,
        context: Context,
        firstLink: ClickableLinkConfig,
        secondLink: ClickableLinkConfig,
        @StyleRes styleRes: Int,
    ): CharSequence {
        val builder = SpannableStringBuilder()
        var rest = text
        for (link in listOf(firstLink, secondLink)) {
            val start = rest.indexOf(DELIMITER)
            val end = if (start < 0) -1 else rest.indexOf(DELIMITER, start + 1)
            if (end < 0) break
            builder.append(rest, 0, start)
            val spanStart = builder.length
            builder.append(rest, start + 1, end)
            builder.setSpan(TextAppearanceSpan(context, styleRes), spanStart, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.setSpan(LinkSpan(link), spanStart, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            rest = rest.substring(end + 1)
        }
        return builder.append(rest)
    }

    /**
     * [text] with the first occurrence of [substring] drawn in [color] (a colour value); a text
     * without it is returned as it is.
     */
    fun highlightSubstring(text: String, substring: String, color: Int): CharSequence {
        val start = text.indexOf(substring)
        if (start < 0 || substring.isEmpty()) return text
        return SpannableString(text).apply {
            setSpan(ForegroundColorSpan(color), start, start + substring.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * [text] with the first occurrence of [substring] set in [typeface] (a font that couldn't be
     * loaded leaves the text plain).
     */
    @JvmStatic
    fun setSubstringTypeface(text: String, substring: String?, typeface: Typeface?): SpannableString {
        val spannable = SpannableString(text)
        val start = if (substring.isNullOrEmpty()) -1 else text.indexOf(substring)
        if (start >= 0 && typeface != null) {
            spannable.setSpan(TypefaceSpan(typeface), start, start + substring!!.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannable
    }

    private class LinkSpan(private val link: ClickableLinkConfig) : ClickableSpan() {
        override fun onClick(widget: View) {
            widget.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link.url)))
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = link.isUnderlined
        }
    }
}
