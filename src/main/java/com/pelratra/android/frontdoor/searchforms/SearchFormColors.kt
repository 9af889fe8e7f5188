/*
 * Hands out the search forms' colours. Most methods return colour resource ids for callers to
 * resolve, and getCloseIconTint resolves one itself with the given context.
 */
package com.pelratra.android.frontdoor.searchforms

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.pelratra.android.R

/** The colours of the search forms' fields (colour resources) and of their close icon. */
object SearchFormColors {
    @ColorRes
    fun getIconColorNormal(): Int = R.color.search_form_icon

    @ColorRes
    fun getTextColorNormal(): Int = R.color.search_form_text

    /**
     * Same resource as getTextColorNormal, so both text styles look alike.
     */
    @ColorRes
    fun getTextColorNormalV3(): Int = R.color.search_form_text

    @ColorRes
    fun getTextColorSecondaryV3(): Int = R.color.search_form_text_secondary

    @ColorRes
    fun getHintColorNormal(): Int = R.color.search_form_hint

    @ColorRes
    fun getColorError(): Int = R.color.search_form_error

    /**
     * Resolves the same resource as getIconColorNormal to an ARGB int through the context's theme.
     */
    @ColorInt
    fun getCloseIconTint(context: Context): Int = ContextCompat.getColor(context, R.color.search_form_icon)
}
