package com.pelratra.android.core.ui.tooling.widget.image

import android.content.Context
import android.text.SpannableString
import android.text.style.ImageSpan
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

/** Texts with a picture in them. */
object ImageTextUtils {

    /**
     * The string [textId] with the drawable [drawableId] (tinted [tint], when given) in place of its
     * argument, centred on the text when [isCentered].
     */
    @JvmStatic
    fun replaceArgumentWithCenteredDrawable(
        context: Context,
        @StringRes textId: Int,
        @DrawableRes drawableId: Int,
        @ColorInt tint: Int?,
        isCentered: Boolean,
    ): CharSequence {
        val placeholder = "\u00A0"
        val text = context.getString(textId, placeholder)
        val start = text.indexOf(placeholder)
        val drawable = ContextCompat.getDrawable(context, drawableId) ?: return text
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        tint?.let { drawable.setTint(it) }
        return SpannableString(text).apply {
            if (start >= 0) {
                setSpan(ImageSpan(drawable, if (isCentered) ImageSpan.ALIGN_CENTER else ImageSpan.ALIGN_BASELINE), start, start + 1, 0)
            }
        }
    }
}
