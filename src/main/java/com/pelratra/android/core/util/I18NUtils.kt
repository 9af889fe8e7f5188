package com.pelratra.android.core.util

import android.content.Context
import androidx.annotation.StringRes

/**
 * Texts of the app in the user's language.
 */
class I18NUtils(private val context: Context) {

    fun getString(@StringRes resId: Int, vararg formatArgs: Any): String =
        context.getString(resId, *formatArgs)
}
