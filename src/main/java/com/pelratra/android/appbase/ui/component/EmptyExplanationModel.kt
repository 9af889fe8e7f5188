package com.pelratra.android.appbase.ui.component

import android.graphics.drawable.Drawable
import android.view.View

/** What an empty-state view shows: an image, a title, a subtitle and a button with its action. */
data class EmptyExplanationModel(
    val image: Drawable?,
    val title: String?,
    val subtitle: String?,
    val button: Pair<String, View.OnClickListener>?,
)
