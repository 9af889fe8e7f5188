package com.pelratra.android.core.toolkit.text

import android.text.Spannable
import android.text.Spanned

/** Builds styled text from spans. */
object SpanUtils {
    /** [text] with [span] over the whole of it. */
    fun withSpan(text: Spannable, span: Any): Spannable = text.apply { setSpan(span, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
}
