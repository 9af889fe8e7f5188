package com.pelratra.android.core.ui.tooling.widget.recyclerview

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration

/**
 * A divider between the rows of a vertical list, drawn with the given drawable.
 */
class ItemDivider(context: Context, @DrawableRes drawableRes: Int) : DividerItemDecoration(context, VERTICAL) {
    init {
        ContextCompat.getDrawable(context, drawableRes)?.let { setDrawable(it) }
    }
}
