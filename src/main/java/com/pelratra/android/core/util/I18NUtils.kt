package com.pelratra.android.core.util

import android.content.Context
import androidx.annotation.StringRes
import androidx.core.text.BidiFormatter

/**
 * Texts of the app in the user's language.
 */
class I18NUtils(private val context: Context) {

    fun getString(@StringRes resId: Int, vararg formatArgs: Any): String =
        context.getString(resId, *formatArgs)

    /** [text] wrapped so that it keeps its own direction inside text of the other direction. */
    fun getBidirectionalText(text: String?): String? = text?.let { BidiFormatter.getInstance().unicodeWrap(it) }
}
